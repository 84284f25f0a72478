/*
 * Builds ImageToTextViewmodel from an ImageToTextRepo. The factory keeps the repository provider
 * and, on each get(), resolves it and passes the repository to newInstance, which calls the
 * constructor.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.ImageToTextRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageToTextViewmodel_Factory implements Factory<ImageToTextViewmodel> {
  private final Provider<ImageToTextRepo> repoProvider;

  public ImageToTextViewmodel_Factory(Provider<ImageToTextRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ImageToTextViewmodel get() {
    // The repository is fetched at request time, and each call builds a new view model around
    // whatever the provider returns.
    return newInstance(repoProvider.get());
  }

  public static ImageToTextViewmodel_Factory create(Provider<ImageToTextRepo> repoProvider) {
    return new ImageToTextViewmodel_Factory(repoProvider);
  }

  public static ImageToTextViewmodel newInstance(ImageToTextRepo repo) {
    return new ImageToTextViewmodel(repo);
  }
}
