/*
 * Adds RemoteConfigViewModel to Hilt's view-model lookup. KeyModule puts the class name into the
 * key set, and BindsModule maps the same name to the view model. The two strings must stay
 * identical, because keys and map entries are matched by this text.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemoteConfigViewModel_HiltModules {
  private RemoteConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RemoteConfigViewModel vm);
  }
}
