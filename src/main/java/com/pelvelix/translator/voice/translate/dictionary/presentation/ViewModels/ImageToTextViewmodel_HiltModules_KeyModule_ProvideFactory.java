/*
 * Serves the ImageToTextViewmodel key string through Dagger's Factory interface. provide()
 * null-checks KeyModule.provide(), get() delegates to it, and create() returns a single shared
 * instance from a holder class.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageToTextViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImageToTextViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check passes every time because KeyModule returns a fixed string.
    return Preconditions.checkNotNullFromProvides(ImageToTextViewmodel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ImageToTextViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageToTextViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
