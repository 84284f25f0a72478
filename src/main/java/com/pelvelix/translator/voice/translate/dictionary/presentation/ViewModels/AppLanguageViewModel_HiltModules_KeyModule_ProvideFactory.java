/*
 * Exposes the AppLanguageViewModel key string as a Dagger Factory. provide() null-checks
 * KeyModule.provide(), get() delegates to it, and create() returns a single shared factory from a
 * holder class.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppLanguageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AppLanguageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws if the module ever yields null; with the current literal it always
    // passes.
    return Preconditions.checkNotNullFromProvides(AppLanguageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppLanguageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppLanguageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
