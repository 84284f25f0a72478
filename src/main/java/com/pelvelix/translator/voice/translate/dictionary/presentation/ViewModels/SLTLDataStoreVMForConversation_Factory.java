/*
 * Creates the conversation data store view model by passing a Context from the stored provider
 * straight to its constructor. No field injection follows. Each get() asks the provider again and
 * returns a new view model.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SLTLDataStoreVMForConversation_Factory implements Factory<SLTLDataStoreVMForConversation> {
  private final Provider<Context> contextProvider;

  public SLTLDataStoreVMForConversation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SLTLDataStoreVMForConversation get() {
    return newInstance(contextProvider.get());
  }

  public static SLTLDataStoreVMForConversation_Factory create(Provider<Context> contextProvider) {
    return new SLTLDataStoreVMForConversation_Factory(contextProvider);
  }

  /**
   * The static form lets a caller that already holds a Context build the view model without going
   * through a provider.
   */
  public static SLTLDataStoreVMForConversation newInstance(Context context) {
    return new SLTLDataStoreVMForConversation(context);
  }
}
