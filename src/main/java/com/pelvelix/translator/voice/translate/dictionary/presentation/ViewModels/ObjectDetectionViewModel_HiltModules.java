/*
 * Registers the object detection view model with Hilt through two Dagger modules: BindsModule puts
 * the injected instance into the string-keyed view model map, and KeyModule adds the same
 * class-name string to the key set. The two strings are identical, and changing one without the
 * other leaves the map and key set out of step.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ObjectDetectionViewModel_HiltModules {
  private ObjectDetectionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The method has no body. Dagger uses its signature only to expose the injected view model as
     * a ViewModel entry under the string key above.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectDetectionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ObjectDetectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectDetectionViewModel";
    }
  }
}
