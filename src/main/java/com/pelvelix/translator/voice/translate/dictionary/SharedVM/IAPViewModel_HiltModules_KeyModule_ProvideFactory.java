/*
 * Provides the IAPViewModel key string as a Dagger Factory from a single shared instance. get()
 * delegates to the static provide().
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IAPViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IAPViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from the @Provides method makes checkNotNullFromProvides throw, so a null key
    // never reaches the key set.
    return Preconditions.checkNotNullFromProvides(IAPViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IAPViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IAPViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
