/*
 * Registers the theme-checking view model with Hilt. BindsModule contributes the injected instance
 * to the ViewModel map under its fully qualified class name, and KeyModule adds the same string to
 * the key set. Renaming or moving the class means updating both literals together so the map and
 * the key set keep matching.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ThemeCheckingViewModel_HiltModules {
  private ThemeCheckingViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The method has no body. Dagger only reads it to expose the injected instance as a ViewModel
     * entry under this key.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ThemeCheckingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel";
    }
  }
}
