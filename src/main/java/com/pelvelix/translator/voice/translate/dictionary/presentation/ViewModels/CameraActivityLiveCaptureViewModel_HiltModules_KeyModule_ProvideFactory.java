/*
 * Serves the CameraActivityLiveCaptureViewModel key string through Dagger's Factory interface.
 * Both get() and the static provide() return the KeyModule literal after a null check, and
 * create() always returns the same instance.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraActivityLiveCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraActivityLiveCaptureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() would throw here. The literal it returns means the call
    // always yields that class name.
    return Preconditions.checkNotNullFromProvides(CameraActivityLiveCaptureViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder is loaded only when create() first reads it, so the single factory is created
   * lazily.
   */
  private static final class InstanceHolder {
    private static final CameraActivityLiveCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraActivityLiveCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
