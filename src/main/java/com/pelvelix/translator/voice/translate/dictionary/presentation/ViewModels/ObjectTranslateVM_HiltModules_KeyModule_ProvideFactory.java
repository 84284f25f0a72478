/*
 * Wraps KeyModule.provide for the object translate view model as a Dagger Factory of String and
 * checks that the returned key is not null. Because the factory holds no state, a single lazily
 * created instance is shared by every caller of create().
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObjectTranslateVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ObjectTranslateVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ObjectTranslateVM_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one shared factory, which the JVM creates the first time create() reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ObjectTranslateVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ObjectTranslateVM_HiltModules_KeyModule_ProvideFactory();
  }
}
