/*
 * Builds AppLanguageViewModel from a Context. The factory holds the Context provider and resolves
 * it once per get() before constructing a new view model through newInstance.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLanguageViewModel_Factory implements Factory<AppLanguageViewModel> {
  private final Provider<Context> contextProvider;

  public AppLanguageViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppLanguageViewModel get() {
    // The Context is fetched at call time, not when the factory is created, so a provider that is
    // not yet ready is not touched until a view model is requested.
    return newInstance(contextProvider.get());
  }

  public static AppLanguageViewModel_Factory create(Provider<Context> contextProvider) {
    return new AppLanguageViewModel_Factory(contextProvider);
  }

  public static AppLanguageViewModel newInstance(Context context) {
    return new AppLanguageViewModel(context);
  }
}
