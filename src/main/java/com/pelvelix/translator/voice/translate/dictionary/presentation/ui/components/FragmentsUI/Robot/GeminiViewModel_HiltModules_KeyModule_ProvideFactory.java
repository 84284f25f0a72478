/*
 * Wraps KeyModule.provide() as a Factory<String>, so Dagger can put GeminiViewModel's key into the
 * key set.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeminiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GeminiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws on null, which the constant string returned by provide() never is.
    return Preconditions.checkNotNullFromProvides(GeminiViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class gives a single, lazily created instance, which is enough because the factory
   * keeps no state.
   */
  private static final class InstanceHolder {
    private static final GeminiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeminiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
