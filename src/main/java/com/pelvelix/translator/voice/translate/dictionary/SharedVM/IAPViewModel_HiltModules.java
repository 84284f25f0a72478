/*
 * Registers IAPViewModel with Hilt's view-model lookup. KeyModule adds the class name to the key
 * set, and BindsModule maps the same name to the view model. Both strings must match exactly for
 * the lookup to succeed.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IAPViewModel_HiltModules {
  private IAPViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(IAPViewModel vm);
  }
}
