/*
 * Gives Dagger a Factory for the data store view model's key string. It calls KeyModule.provide
 * and passes the result through a not-null check. A single stateless instance is shared through
 * create().
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SLTLDataStoreVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SLTLDataStoreVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SLTLDataStoreVM_HiltModules.KeyModule.provide());
  }

  /**
   * JVM class loading creates this shared factory the first time create() reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final SLTLDataStoreVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SLTLDataStoreVM_HiltModules_KeyModule_ProvideFactory();
  }
}
