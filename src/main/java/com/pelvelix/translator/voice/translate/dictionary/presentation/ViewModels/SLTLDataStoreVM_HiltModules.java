/*
 * Registers the data store view model with Hilt through two modules. One binds the instance into
 * the ViewModel map under its class-name string, and the other contributes that identical string
 * to the key set. The map entry and the key set line up only while the two literals stay equal.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SLTLDataStoreVM_HiltModules {
  private SLTLDataStoreVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This body-less method is read only as a declaration. It binds the injected instance as a
     * ViewModel under the key above.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM")
    @HiltViewModelMap
    public abstract ViewModel binds(SLTLDataStoreVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM";
    }
  }
}
