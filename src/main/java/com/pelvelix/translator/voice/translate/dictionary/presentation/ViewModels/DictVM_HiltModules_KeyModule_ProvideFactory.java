/*
 * Exposes the DictVM key string as a Dagger Factory. provide() null-checks KeyModule.provide(),
 * get() delegates to it, and create() returns one shared instance from a holder.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DictVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DictVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check cannot fail, because KeyModule returns a string literal.
    return Preconditions.checkNotNullFromProvides(DictVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DictVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DictVM_HiltModules_KeyModule_ProvideFactory();
  }
}
