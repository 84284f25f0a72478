/*
 * Wraps KeyModule.provide() as a shared Dagger Factory so the RemoteConfigViewModel key string can
 * join Hilt's key set. get() delegates to the static provide().
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the @Provides method returns null, so a null key cannot
    // enter the set.
    return Preconditions.checkNotNullFromProvides(RemoteConfigViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
