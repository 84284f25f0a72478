/*
 * Creates DataStorePrefrenceForLanguages objects from a Context. The factory keeps only a Context
 * provider, and each get() resolves a Context and passes it through newInstance to the
 * constructor.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.Utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStorePrefrenceForLanguages_Factory implements Factory<DataStorePrefrenceForLanguages> {
  private final Provider<Context> contextProvider;

  public DataStorePrefrenceForLanguages_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStorePrefrenceForLanguages get() {
    // The factory holds no instance of its own, so two get() calls return two distinct objects
    // built from whatever Context the provider supplies each time.
    return newInstance(contextProvider.get());
  }

  public static DataStorePrefrenceForLanguages_Factory create(
      Provider<Context> contextProvider) {
    return new DataStorePrefrenceForLanguages_Factory(contextProvider);
  }

  public static DataStorePrefrenceForLanguages newInstance(Context context) {
    return new DataStorePrefrenceForLanguages(context);
  }
}
