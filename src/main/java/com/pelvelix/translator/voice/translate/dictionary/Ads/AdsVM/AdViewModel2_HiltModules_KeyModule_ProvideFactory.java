/*
 * Wraps the key string from AdViewModel2_HiltModules.KeyModule in one shared Dagger factory; get
 * delegates to the static provide.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdViewModel2_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdViewModel2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException on a null result; the module returns a
    // literal, so it never fires.
    return Preconditions.checkNotNullFromProvides(AdViewModel2_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AdViewModel2_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdViewModel2_HiltModules_KeyModule_ProvideFactory();
  }
}
