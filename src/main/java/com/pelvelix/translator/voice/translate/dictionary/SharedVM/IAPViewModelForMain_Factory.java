/*
 * Supplies IAPViewModelForMain objects with no dependencies. get() builds a new view model on each
 * call.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import dagger.internal.Factory;

public final class IAPViewModelForMain_Factory implements Factory<IAPViewModelForMain> {
  @Override
  public IAPViewModelForMain get() {
    return newInstance();
  }

  public static IAPViewModelForMain_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IAPViewModelForMain newInstance() {
    return new IAPViewModelForMain();
  }

  /**
   * The lazily initialised holder makes create() return one shared stateless factory.
   */
  private static final class InstanceHolder {
    private static final IAPViewModelForMain_Factory INSTANCE = new IAPViewModelForMain_Factory();
  }
}
