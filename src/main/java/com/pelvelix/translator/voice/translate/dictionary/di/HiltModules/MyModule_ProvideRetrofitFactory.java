/*
 * Supplies a Retrofit instance by calling MyModule.INSTANCE.provideRetrofit and rejecting null
 * through Preconditions.checkNotNullFromProvides.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class MyModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public static MyModule_ProvideRetrofitFactory create() {
    // One factory object serves all callers because it has no fields, and InstanceHolder creates
    // it on first access.
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit provideRetrofit() {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideRetrofit());
  }

  private static final class InstanceHolder {
    private static final MyModule_ProvideRetrofitFactory INSTANCE = new MyModule_ProvideRetrofitFactory();
  }
}
