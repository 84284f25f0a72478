/*
 * Registers OfflineTranslateVM with Hilt's view-model lookup through two Dagger modules. KeyModule
 * adds the class name to the key set, and BindsModule places the view model in the ViewModel map
 * under that same name. Hilt matches set entries to map keys by text, so the two strings must stay
 * identical.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OfflineTranslateVM_HiltModules {
  private OfflineTranslateVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM")
    @HiltViewModelMap
    public abstract ViewModel binds(OfflineTranslateVM vm);
  }
}
