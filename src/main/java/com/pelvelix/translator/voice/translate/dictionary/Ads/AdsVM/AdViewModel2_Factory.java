/*
 * Hands Dagger one shared factory whose get builds a fresh AdViewModel2 through its no-argument
 * constructor on every call.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM;

import dagger.internal.Factory;

public final class AdViewModel2_Factory implements Factory<AdViewModel2> {
  @Override
  public AdViewModel2 get() {
    return newInstance();
  }

  public static AdViewModel2_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdViewModel2 newInstance() {
    return new AdViewModel2();
  }

  /**
   * The nested holder delays creating the shared instance until create first reads it.
   */
  private static final class InstanceHolder {
    private static final AdViewModel2_Factory INSTANCE = new AdViewModel2_Factory();
  }
}
