/*
 * Exposes the object detection view model's key string to Dagger as a Factory by delegating to
 * KeyModule.provide and rejecting a null result. The factory keeps no state, so create() always
 * hands back one shared instance.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObjectDetectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ObjectDetectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ObjectDetectionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder builds that shared instance only when create() first touches this class, through
   * the JVM's lazy class initialisation.
   */
  private static final class InstanceHolder {
    private static final ObjectDetectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ObjectDetectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
