/*
 * Builds object translate view models in two steps: the no-argument constructor runs first, then
 * the translation repository is set as a field through the members injector. The repository
 * provider is queried again on every get(), so each new instance receives whatever that provider
 * returns at that moment.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.TranslateRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObjectTranslateVM_Factory implements Factory<ObjectTranslateVM> {
  private final Provider<TranslateRepo> translateRepoProvider;

  public ObjectTranslateVM_Factory(Provider<TranslateRepo> translateRepoProvider) {
    this.translateRepoProvider = translateRepoProvider;
  }

  @Override
  public ObjectTranslateVM get() {
    // Construction and injection are separate because the repository is a field, not a constructor
    // argument. The field is assigned only on the next line.
    ObjectTranslateVM instance = newInstance();
    ObjectTranslateVM_MembersInjector.injectTranslateRepo(instance, translateRepoProvider.get());
    return instance;
  }

  public static ObjectTranslateVM_Factory create(Provider<TranslateRepo> translateRepoProvider) {
    return new ObjectTranslateVM_Factory(translateRepoProvider);
  }

  public static ObjectTranslateVM newInstance() {
    return new ObjectTranslateVM();
  }
}
