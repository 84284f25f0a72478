/*
 * Produces data store view models by handing the provider's Context to the constructor. Each get()
 * fetches the Context again and builds a fresh instance, with no injection step afterwards.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SLTLDataStoreVM_Factory implements Factory<SLTLDataStoreVM> {
  private final Provider<Context> contextProvider;

  public SLTLDataStoreVM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SLTLDataStoreVM get() {
    return newInstance(contextProvider.get());
  }

  public static SLTLDataStoreVM_Factory create(Provider<Context> contextProvider) {
    return new SLTLDataStoreVM_Factory(contextProvider);
  }

  /**
   * Builds the view model directly from a Context the caller already holds, without a provider.
   */
  public static SLTLDataStoreVM newInstance(Context context) {
    return new SLTLDataStoreVM(context);
  }
}
