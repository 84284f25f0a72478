/*
 * Exposes the translate view model to Hilt's view model lookup. One module binds the instance into
 * the ViewModel map under its class-name string, and the other adds the identical string to the
 * key set. The two literals have to stay equal for the entry and its key to correspond.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TranslateViewModel_HiltModules {
  private TranslateViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.TranslateViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TranslateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.TranslateViewModel";
    }
  }
}
