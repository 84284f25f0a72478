/*
 * Hands out FirebaseRemoteConfig from MyModule.INSTANCE.provideFirebaseRemoteConfig through one
 * shared factory object that has no fields, and throws NullPointerException if the module returns
 * null.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig();
  }

  public static MyModule_ProvideFirebaseRemoteConfigFactory create() {
    // The holder class's field is created on first access, so every call gets that one instance.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseRemoteConfig provideFirebaseRemoteConfig() {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideFirebaseRemoteConfig());
  }

  private static final class InstanceHolder {
    private static final MyModule_ProvideFirebaseRemoteConfigFactory INSTANCE = new MyModule_ProvideFirebaseRemoteConfigFactory();
  }
}
