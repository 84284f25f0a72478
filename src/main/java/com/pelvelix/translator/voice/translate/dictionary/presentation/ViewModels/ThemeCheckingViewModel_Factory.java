/*
 * Creates theme-checking view models by passing a Context from the stored provider into the
 * constructor. There is no later field injection. Every get() fetches the Context anew and returns
 * a separate instance.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeCheckingViewModel_Factory implements Factory<ThemeCheckingViewModel> {
  private final Provider<Context> contextProvider;

  public ThemeCheckingViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeCheckingViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static ThemeCheckingViewModel_Factory create(Provider<Context> contextProvider) {
    return new ThemeCheckingViewModel_Factory(contextProvider);
  }

  /**
   * Lets code that already has a Context construct the view model without a provider.
   */
  public static ThemeCheckingViewModel newInstance(Context context) {
    return new ThemeCheckingViewModel(context);
  }
}
