/*
 * Builds SingleCardVM for Dagger. It takes no dependencies, so one shared factory instance serves
 * every request.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph;

import dagger.internal.Factory;

public final class SingleCardVM_Factory implements Factory<SingleCardVM> {
  @Override
  public SingleCardVM get() {
    return newInstance();
  }

  public static SingleCardVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call returns a new SingleCardVM, and the factory itself keeps none.
   */
  public static SingleCardVM newInstance() {
    return new SingleCardVM();
  }

  private static final class InstanceHolder {
    private static final SingleCardVM_Factory INSTANCE = new SingleCardVM_Factory();
  }
}
