/*
 * Makes the theme-checking view model's key string available as a Dagger Factory. It calls
 * KeyModule.provide and rejects a null result. One stateless instance is returned from create() to
 * every caller.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeCheckingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ThemeCheckingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ThemeCheckingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The shared factory is built on the first access to INSTANCE, through lazy JVM class
   * initialisation.
   */
  private static final class InstanceHolder {
    private static final ThemeCheckingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThemeCheckingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
