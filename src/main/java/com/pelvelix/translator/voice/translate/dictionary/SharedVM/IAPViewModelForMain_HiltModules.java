/*
 * Makes IAPViewModelForMain reachable through Hilt's view-model lookup. KeyModule contributes the
 * class name to the key set, and BindsModule maps that name to the view model. If either string
 * changes without the other, the key and map entry no longer match.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IAPViewModelForMain_HiltModules {
  private IAPViewModelForMain_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModelForMain";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModelForMain")
    @HiltViewModelMap
    public abstract ViewModel binds(IAPViewModelForMain vm);
  }
}
