/*
 * Gives Dagger one shared factory; each get call returns a new AdViewModel made with no arguments.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM;

import dagger.internal.Factory;

public final class AdViewModel_Factory implements Factory<AdViewModel> {
  @Override
  public AdViewModel get() {
    return newInstance();
  }

  public static AdViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdViewModel newInstance() {
    return new AdViewModel();
  }

  /**
   * Java initializes this holder class on first access, so the shared factory is created only when
   * create is called.
   */
  private static final class InstanceHolder {
    private static final AdViewModel_Factory INSTANCE = new AdViewModel_Factory();
  }
}
