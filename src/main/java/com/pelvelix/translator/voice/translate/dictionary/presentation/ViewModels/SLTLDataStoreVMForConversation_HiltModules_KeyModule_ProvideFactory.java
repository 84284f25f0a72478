/*
 * Supplies the conversation data store view model's key to Dagger as a Factory. get() and
 * provide() both route through KeyModule.provide and then a not-null check. create() returns one
 * stateless instance that all callers reuse.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SLTLDataStoreVMForConversation_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SLTLDataStoreVMForConversation_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SLTLDataStoreVMForConversation_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is built lazily, on the first access to INSTANCE from create(), by JVM class
   * initialisation.
   */
  private static final class InstanceHolder {
    private static final SLTLDataStoreVMForConversation_HiltModules_KeyModule_ProvideFactory INSTANCE = new SLTLDataStoreVMForConversation_HiltModules_KeyModule_ProvideFactory();
  }
}
