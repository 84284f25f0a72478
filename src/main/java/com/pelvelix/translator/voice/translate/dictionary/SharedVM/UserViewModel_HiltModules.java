/*
 * Registers UserViewModel with Hilt's view-model lookup through two modules. KeyModule contributes
 * the class name to the key set, and BindsModule maps that same name to the view model. The two
 * strings must match exactly for the lookup to find the entry.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserViewModel_HiltModules {
  private UserViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(UserViewModel vm);
  }
}
