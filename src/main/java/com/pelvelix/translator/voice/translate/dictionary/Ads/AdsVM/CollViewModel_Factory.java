/*
 * Supplies Dagger with a shared factory; every get constructs a separate CollViewModel with no
 * arguments.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM;

import dagger.internal.Factory;

public final class CollViewModel_Factory implements Factory<CollViewModel> {
  @Override
  public CollViewModel get() {
    return newInstance();
  }

  public static CollViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CollViewModel newInstance() {
    return new CollViewModel();
  }

  /**
   * The shared instance is built the first time create reads the holder's field, not when this
   * factory class loads.
   */
  private static final class InstanceHolder {
    private static final CollViewModel_Factory INSTANCE = new CollViewModel_Factory();
  }
}
