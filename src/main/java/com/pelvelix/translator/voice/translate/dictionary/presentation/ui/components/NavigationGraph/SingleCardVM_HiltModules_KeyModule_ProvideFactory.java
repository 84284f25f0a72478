/*
 * Exposes KeyModule.provide() as a Factory<String>, so Dagger can add SingleCardVM's key to the
 * key set.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleCardVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingleCardVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null, which its constant string never is.
    return Preconditions.checkNotNullFromProvides(SingleCardVM_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily holds the single stateless instance that create() returns.
   */
  private static final class InstanceHolder {
    private static final SingleCardVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingleCardVM_HiltModules_KeyModule_ProvideFactory();
  }
}
