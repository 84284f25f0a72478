/*
 * Wraps KeyModule.provide for the translate view model's key as a Dagger Factory of String and
 * checks that the value is not null. create() always returns the same stateless instance.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TranslateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TranslateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TranslateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This instance is created lazily, when create() first reads INSTANCE and the JVM initialises
   * the holder class.
   */
  private static final class InstanceHolder {
    private static final TranslateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TranslateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
