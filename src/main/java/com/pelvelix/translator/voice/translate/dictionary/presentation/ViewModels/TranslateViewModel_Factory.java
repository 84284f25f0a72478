/*
 * Builds translate view models from two providers: the saved state handle goes into the
 * constructor, and the translation repository is then set as a field through the members injector.
 * Both providers are queried on every get(), so each call yields a new view model with freshly
 * fetched dependencies. The static create() and newInstance() expose the same steps for callers
 * that hold providers or a handle.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.SavedStateHandle;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.TranslateRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslateViewModel_Factory implements Factory<TranslateViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TranslateRepo> translateRepoProvider;

  public TranslateViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TranslateRepo> translateRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.translateRepoProvider = translateRepoProvider;
  }

  @Override
  public TranslateViewModel get() {
    // The handle is needed to construct the object. The repository can only be assigned once the
    // object exists, which is why injection comes after newInstance.
    TranslateViewModel instance = newInstance(savedStateHandleProvider.get());
    TranslateViewModel_MembersInjector.injectTranslateRepo(instance, translateRepoProvider.get());
    return instance;
  }

  public static TranslateViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TranslateRepo> translateRepoProvider) {
    return new TranslateViewModel_Factory(savedStateHandleProvider, translateRepoProvider);
  }

  /**
   * Takes only the handle. This method does not give the view model a repository; that happens
   * only if injectTranslateRepo is called afterwards.
   */
  public static TranslateViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new TranslateViewModel(savedStateHandle);
  }
}
