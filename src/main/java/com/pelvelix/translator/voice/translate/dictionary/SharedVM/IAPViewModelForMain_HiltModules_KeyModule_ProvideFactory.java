/*
 * Wraps KeyModule.provide() as a singleton Dagger Factory that yields the IAPViewModelForMain key
 * string. get() simply delegates to the static provide().
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IAPViewModelForMain_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IAPViewModelForMain_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key cannot
    // enter the key set.
    return Preconditions.checkNotNullFromProvides(IAPViewModelForMain_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IAPViewModelForMain_HiltModules_KeyModule_ProvideFactory INSTANCE = new IAPViewModelForMain_HiltModules_KeyModule_ProvideFactory();
  }
}
