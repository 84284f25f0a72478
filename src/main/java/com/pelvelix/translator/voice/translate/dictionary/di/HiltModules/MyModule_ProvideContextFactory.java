/*
 * Dagger factory that gives a Context by passing the Application from its provider to
 * MyModule.provideContext. The static provideContext lets a caller get the value without building
 * a factory. A null result from the module method fails at once through checkNotNullFromProvides.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public MyModule_ProvideContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static MyModule_ProvideContextFactory create(Provider<Application> applicationProvider) {
    return new MyModule_ProvideContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideContext(application));
  }
}
