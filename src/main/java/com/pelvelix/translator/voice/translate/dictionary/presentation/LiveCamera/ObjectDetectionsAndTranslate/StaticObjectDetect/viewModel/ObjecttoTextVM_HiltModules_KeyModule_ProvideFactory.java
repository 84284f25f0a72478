/*
 * Delivers the ObjecttoTextVM class-name string from ObjecttoTextVM_HiltModules.KeyModule.provide,
 * with Preconditions rejecting null.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObjecttoTextVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Each get() calls provide() again, and provide() always returns the same constant string.
    return provide();
  }

  public static ObjecttoTextVM_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so create() always returns the single InstanceHolder instance,
    // which is built on first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ObjecttoTextVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ObjecttoTextVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ObjecttoTextVM_HiltModules_KeyModule_ProvideFactory();
  }
}
