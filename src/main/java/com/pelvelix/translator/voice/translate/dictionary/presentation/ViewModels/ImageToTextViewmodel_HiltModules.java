/*
 * Connects ImageToTextViewmodel to Hilt's view model lookup. BindsModule maps the class-name
 * string to the instance, and KeyModule lists the same string in the key set. The two literals
 * match exactly.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImageToTextViewmodel_HiltModules {
  private ImageToTextViewmodel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger obtains ImageToTextViewmodel from its own factory and stores it in the map as a
     * ViewModel under this key.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ImageToTextViewmodel")
    @HiltViewModelMap
    public abstract ViewModel binds(ImageToTextViewmodel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ImageToTextViewmodel";
    }
  }
}
