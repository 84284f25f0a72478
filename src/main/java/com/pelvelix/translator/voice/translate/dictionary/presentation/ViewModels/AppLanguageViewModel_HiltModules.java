/*
 * Makes AppLanguageViewModel reachable through Hilt's view model map. BindsModule contributes the
 * instance under its fully qualified class name, and KeyModule contributes that same name to the
 * key set that marks it as a Hilt view model.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppLanguageViewModel_HiltModules {
  private AppLanguageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the plain class-name string. Renaming or moving the class without changing it
     * here and in KeyModule would leave entries that no longer match the class.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.AppLanguageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AppLanguageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a string literal, so every contribution to the key set is the same non-null value.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.AppLanguageViewModel";
    }
  }
}
