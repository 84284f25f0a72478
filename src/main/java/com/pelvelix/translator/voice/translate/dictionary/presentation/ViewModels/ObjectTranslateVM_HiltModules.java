/*
 * Makes the object translate view model available to Hilt's view model lookup. One module binds
 * the instance into the string-keyed ViewModel map, and the other contributes the identical
 * class-name string to the key set. Both strings must stay equal for the entry and its key to line
 * up.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ObjectTranslateVM_HiltModules {
  private ObjectTranslateVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM")
    @HiltViewModelMap
    public abstract ViewModel binds(ObjectTranslateVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM";
    }
  }
}
