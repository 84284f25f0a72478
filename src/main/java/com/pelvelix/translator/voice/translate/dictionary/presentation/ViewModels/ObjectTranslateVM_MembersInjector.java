/*
 * Assigns the translation repository field on an object translate view model. injectMembers pulls
 * the value from the stored provider, while the static injectTranslateRepo takes a value the
 * caller already has; the factory uses the static form. The field is written directly, so it must
 * be visible from this package.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.TranslateRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObjectTranslateVM_MembersInjector implements MembersInjector<ObjectTranslateVM> {
  private final Provider<TranslateRepo> translateRepoProvider;

  public ObjectTranslateVM_MembersInjector(Provider<TranslateRepo> translateRepoProvider) {
    this.translateRepoProvider = translateRepoProvider;
  }

  public static MembersInjector<ObjectTranslateVM> create(
      Provider<TranslateRepo> translateRepoProvider) {
    return new ObjectTranslateVM_MembersInjector(translateRepoProvider);
  }

  @Override
  public void injectMembers(ObjectTranslateVM instance) {
    injectTranslateRepo(instance, translateRepoProvider.get());
  }

  public static void injectTranslateRepo(ObjectTranslateVM instance,
      TranslateRepo translateRepo) {
    // Overwrites any earlier value, so a second injection replaces the repository the instance
    // held before.
    instance.translateRepo = translateRepo;
  }
}
