/*
 * Builds UserViewModel objects. get asks the provider for a DataStoreRepo on every call, so each
 * call makes a new view model; newInstance builds one from a repository passed in directly.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import com.pelvelix.translator.voice.translate.dictionary.data.repo.DataStoreRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<DataStoreRepo> repositoryProvider;

  public UserViewModel_Factory(Provider<DataStoreRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserViewModel get() {
    // The repository is fetched here, not when the factory is built.
    return newInstance(repositoryProvider.get());
  }

  public static UserViewModel_Factory create(Provider<DataStoreRepo> repositoryProvider) {
    return new UserViewModel_Factory(repositoryProvider);
  }

  public static UserViewModel newInstance(DataStoreRepo repository) {
    return new UserViewModel(repository);
  }
}
