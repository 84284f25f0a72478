/*
 * Sets DictVM's dictRepo field. injectMembers draws a repository from the stored provider and
 * delegates to the static injectDictRepo, which DictVM_Factory also calls directly after
 * construction.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.DictRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DictVM_MembersInjector implements MembersInjector<DictVM> {
  private final Provider<DictRepo> dictRepoProvider;

  public DictVM_MembersInjector(Provider<DictRepo> dictRepoProvider) {
    this.dictRepoProvider = dictRepoProvider;
  }

  public static MembersInjector<DictVM> create(Provider<DictRepo> dictRepoProvider) {
    return new DictVM_MembersInjector(dictRepoProvider);
  }

  @Override
  public void injectMembers(DictVM instance) {
    // Each call asks the provider again, so injecting the same DictVM twice replaces dictRepo with
    // whatever the provider returns the second time.
    injectDictRepo(instance, dictRepoProvider.get());
  }

  public static void injectDictRepo(DictVM instance, DictRepo dictRepo) {
    // A direct field write, so dictRepo must stay accessible from this package. A private field
    // would stop this assignment from compiling.
    instance.dictRepo = dictRepo;
  }
}
