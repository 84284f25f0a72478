/*
 * Builds DictVM in two steps. newInstance calls the no-argument constructor, then get() sets the
 * dictRepo field through DictVM_MembersInjector, using a repository drawn from the stored
 * provider.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.DictRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DictVM_Factory implements Factory<DictVM> {
  private final Provider<DictRepo> dictRepoProvider;

  public DictVM_Factory(Provider<DictRepo> dictRepoProvider) {
    this.dictRepoProvider = dictRepoProvider;
  }

  @Override
  public DictVM get() {
    DictVM instance = newInstance();
    // The field is set only after construction finishes. While DictVM's constructor and field
    // initializers run, dictRepo does not yet hold the injected repository.
    DictVM_MembersInjector.injectDictRepo(instance, dictRepoProvider.get());
    return instance;
  }

  public static DictVM_Factory create(Provider<DictRepo> dictRepoProvider) {
    return new DictVM_Factory(dictRepoProvider);
  }

  public static DictVM newInstance() {
    return new DictVM();
  }
}
