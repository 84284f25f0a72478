/*
 * Connects CollViewModel to Hilt's view-model lookup. The abstract module maps the class-name key
 * to the injected instance as a ViewModel. The other module adds the same key string to the key
 * set. The two literals must be changed together.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CollViewModel_HiltModules {
  private CollViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds exposes the injected CollViewModel as a ViewModel entry without creating a separate
     * object.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.CollViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CollViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.CollViewModel";
    }
  }
}
