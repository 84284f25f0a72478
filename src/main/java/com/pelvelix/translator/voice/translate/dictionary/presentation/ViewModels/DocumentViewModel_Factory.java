/*
 * Builds DocumentViewModel from two dependencies held as providers: a Context and a
 * ReadTextFromFiles implementation. get() resolves both on every call and passes them, in
 * constructor order, to newInstance, which creates a new view model each time. The static create()
 * and newInstance let callers build either the factory or the view model directly.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import android.content.Context;

import com.pelvelix.translator.voice.translate.dictionary.domain.repo.ReadTextFromFiles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentViewModel_Factory implements Factory<DocumentViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ReadTextFromFiles> docxRepositoryProvider;

  public DocumentViewModel_Factory(Provider<Context> contextProvider,
      Provider<ReadTextFromFiles> docxRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.docxRepositoryProvider = docxRepositoryProvider;
  }

  @Override
  public DocumentViewModel get() {
    // Java evaluates arguments left to right, so the Context provider is asked before the
    // ReadTextFromFiles provider on each call.
    return newInstance(contextProvider.get(), docxRepositoryProvider.get());
  }

  public static DocumentViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ReadTextFromFiles> docxRepositoryProvider) {
    return new DocumentViewModel_Factory(contextProvider, docxRepositoryProvider);
  }

  /**
   * The parameter order must match DocumentViewModel's constructor, with context first and the
   * ReadTextFromFiles reader second.
   */
  public static DocumentViewModel newInstance(Context context, ReadTextFromFiles docxRepository) {
    return new DocumentViewModel(context, docxRepository);
  }
}
