/*
 * Lets Dagger build GeminiViewModel, taking its GeminiRepository from a Provider each time get()
 * runs.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot;

import com.pelvelix.translator.voice.translate.dictionary.data.Gemini.GeminiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeminiViewModel_Factory implements Factory<GeminiViewModel> {
  /**
   * Asked again on every get(), so the repository's binding decides whether instances are shared.
   */
  private final Provider<GeminiRepository> repositoryProvider;

  public GeminiViewModel_Factory(Provider<GeminiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GeminiViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static GeminiViewModel_Factory create(Provider<GeminiRepository> repositoryProvider) {
    return new GeminiViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path that bypasses the provider, for callers that already hold a repository.
   */
  public static GeminiViewModel newInstance(GeminiRepository repository) {
    return new GeminiViewModel(repository);
  }
}
