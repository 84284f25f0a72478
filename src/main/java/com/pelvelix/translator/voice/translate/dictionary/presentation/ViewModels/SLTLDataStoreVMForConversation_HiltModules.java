/*
 * Hooks the conversation data store view model into Hilt. BindsModule places the injected instance
 * into the ViewModel map keyed by its fully qualified class name, and KeyModule adds that same
 * string to the key set. A key that appears in only one of the two places leaves them
 * inconsistent, so edit both together.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SLTLDataStoreVMForConversation_HiltModules {
  private SLTLDataStoreVMForConversation_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger reads only this signature, with no body, to register the instance as a ViewModel
     * under the string key.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVMForConversation")
    @HiltViewModelMap
    public abstract ViewModel binds(SLTLDataStoreVMForConversation vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVMForConversation";
    }
  }
}
