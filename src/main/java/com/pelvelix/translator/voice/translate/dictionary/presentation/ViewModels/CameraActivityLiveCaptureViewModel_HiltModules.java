/*
 * Registers CameraActivityLiveCaptureViewModel with Hilt. BindsModule places the instance into the
 * @HiltViewModelMap map keyed by its fully qualified class name, and KeyModule adds the same name
 * to the key set. The two modules must be installed together for the class to appear in both
 * collections.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraActivityLiveCaptureViewModel_HiltModules {
  private CameraActivityLiveCaptureViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.CameraActivityLiveCaptureViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CameraActivityLiveCaptureViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.CameraActivityLiveCaptureViewModel";
    }
  }
}
