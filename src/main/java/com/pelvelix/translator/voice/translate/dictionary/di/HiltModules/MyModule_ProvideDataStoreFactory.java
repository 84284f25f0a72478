/*
 * Dagger factory for the preferences DataStore: each get() asks the Context provider for a context
 * and hands it to MyModule.provideDataStore. The factory itself caches nothing, so it shares one
 * store only if the module's method returns one. checkNotNullFromProvides turns a null from the
 * module into an immediate error.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyModule_ProvideDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public MyModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataStore(contextProvider.get());
  }

  public static MyModule_ProvideDataStoreFactory create(Provider<Context> contextProvider) {
    return new MyModule_ProvideDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideDataStore(context));
  }
}
