/*
 * Registers DictVM with Hilt's view model map. BindsModule contributes the instance keyed by the
 * fully qualified class name, and KeyModule contributes that name to the key set. The map entry is
 * the DictVM produced by DictVM_Factory, including its injected repository.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DictVM_HiltModules {
  private DictVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DictVM")
    @HiltViewModelMap
    public abstract ViewModel binds(DictVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DictVM";
    }
  }
}
