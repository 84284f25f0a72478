/*
 * Supplies the ImagetoTextVM key string to Dagger. get() and the static provide() both return
 * KeyModule.provide() after a null check, and create() returns one shared instance held in a
 * holder class.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImagetoTextVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImagetoTextVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null. KeyModule returns a string
    // literal, so the check never fails here.
    return Preconditions.checkNotNullFromProvides(ImagetoTextVM_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the factory object
   * exists only after that first call.
   */
  private static final class InstanceHolder {
    private static final ImagetoTextVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImagetoTextVM_HiltModules_KeyModule_ProvideFactory();
  }
}
