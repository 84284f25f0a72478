/*
 * Sets the translation repository field on a translate view model. injectMembers draws the value
 * from the stored provider, and the static injectTranslateRepo takes a value already fetched, as
 * TranslateViewModel_Factory does after construction. The field is assigned directly, so it must
 * be accessible from this package.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.TranslateRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TranslateViewModel_MembersInjector implements MembersInjector<TranslateViewModel> {
  private final Provider<TranslateRepo> translateRepoProvider;

  public TranslateViewModel_MembersInjector(Provider<TranslateRepo> translateRepoProvider) {
    this.translateRepoProvider = translateRepoProvider;
  }

  public static MembersInjector<TranslateViewModel> create(
      Provider<TranslateRepo> translateRepoProvider) {
    return new TranslateViewModel_MembersInjector(translateRepoProvider);
  }

  @Override
  public void injectMembers(TranslateViewModel instance) {
    injectTranslateRepo(instance, translateRepoProvider.get());
  }

  public static void injectTranslateRepo(TranslateViewModel instance,
      TranslateRepo translateRepo) {
    // Plain assignment: a repeated injection replaces the earlier repository without any check.
    instance.translateRepo = translateRepo;
  }
}
