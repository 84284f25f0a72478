/*
 * Builds ObjectDetectionViewModel from an ObjectDetectionRepo and a Context, each held as a
 * provider. get() resolves the repository first and the Context second, then passes both to
 * newInstance, which calls the constructor. No instance is kept, so each get() returns a new view
 * model.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import android.content.Context;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.ObjectDetectionRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObjectDetectionViewModel_Factory implements Factory<ObjectDetectionViewModel> {
  private final Provider<ObjectDetectionRepo> repositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * The repository comes before the context here, the reverse of DocumentViewModel_Factory. The
   * order follows ObjectDetectionViewModel's constructor.
   */
  public ObjectDetectionViewModel_Factory(Provider<ObjectDetectionRepo> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ObjectDetectionViewModel get() {
    // Arguments are evaluated left to right, so the repository provider is asked before the
    // Context provider.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static ObjectDetectionViewModel_Factory create(
      Provider<ObjectDetectionRepo> repositoryProvider, Provider<Context> contextProvider) {
    return new ObjectDetectionViewModel_Factory(repositoryProvider, contextProvider);
  }

  /**
   * Swapping the two arguments would not compile, because ObjectDetectionRepo and Context are
   * distinct parameter types.
   */
  public static ObjectDetectionViewModel newInstance(ObjectDetectionRepo repository,
      Context context) {
    return new ObjectDetectionViewModel(repository, context);
  }
}
