/*
 * Builds RemoteConfigViewModel objects that depend on a FirebaseRemoteConfig. create stores the
 * provider, and each get() asks that provider for a config and passes it through newInstance to
 * the constructor.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigViewModel_Factory implements Factory<RemoteConfigViewModel> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public RemoteConfigViewModel_Factory(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigViewModel get() {
    // A fresh provider lookup happens on every get(), so whether view models share one config
    // depends on how that provider is scoped.
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigViewModel_Factory create(
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new RemoteConfigViewModel_Factory(remoteConfigProvider);
  }

  public static RemoteConfigViewModel newInstance(FirebaseRemoteConfig remoteConfig) {
    return new RemoteConfigViewModel(remoteConfig);
  }
}
