/*
 * Supplies IAPViewModel objects with no dependencies. get() creates a new view model each time.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import dagger.internal.Factory;

public final class IAPViewModel_Factory implements Factory<IAPViewModel> {
  @Override
  public IAPViewModel get() {
    return newInstance();
  }

  public static IAPViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IAPViewModel newInstance() {
    return new IAPViewModel();
  }

  /**
   * The holder class is initialised on first access, so only one factory ever exists.
   */
  private static final class InstanceHolder {
    private static final IAPViewModel_Factory INSTANCE = new IAPViewModel_Factory();
  }
}
