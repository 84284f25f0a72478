/*
 * Registers SingleCardVM with Hilt's view-model machinery under its fully qualified class name.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SingleCardVM_HiltModules {
  private SingleCardVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds SingleCardVM into the HiltViewModelMap under this string, the same name KeyModule puts
     * in the key set.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM")
    @HiltViewModelMap
    public abstract ViewModel binds(SingleCardVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to the key set of view models that Hilt can supply. It has to stay equal
     * to the map key above.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM";
    }
  }
}
