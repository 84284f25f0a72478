/*
 * Creates ThemeDArkLightDAtaStore objects from a Context. get() resolves the stored provider and
 * passes the result to newInstance, which always calls the constructor.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.Utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeDArkLightDAtaStore_Factory implements Factory<ThemeDArkLightDAtaStore> {
  private final Provider<Context> contextProvider;

  public ThemeDArkLightDAtaStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeDArkLightDAtaStore get() {
    // No instance is cached here. Every get() builds a new ThemeDArkLightDAtaStore, and any
    // sharing must come from how this factory is wrapped.
    return newInstance(contextProvider.get());
  }

  public static ThemeDArkLightDAtaStore_Factory create(Provider<Context> contextProvider) {
    return new ThemeDArkLightDAtaStore_Factory(contextProvider);
  }

  public static ThemeDArkLightDAtaStore newInstance(Context context) {
    return new ThemeDArkLightDAtaStore(context);
  }
}
