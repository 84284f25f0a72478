/*
 * Exposes KeyModule.provide() as a Dagger Factory so the OfflineTranslateVM key string can be
 * added to Hilt's key set. Both get() and the static provide() return that same string.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfflineTranslateVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OfflineTranslateVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(OfflineTranslateVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OfflineTranslateVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineTranslateVM_HiltModules_KeyModule_ProvideFactory();
  }
}
