/*
 * Dagger factory for the Gemini API service: get() pulls Retrofit from its provider on each call
 * and passes it to MyModule.provideGeminiApiService. create() only wraps the provider, and nothing
 * is built until get() runs. A null service from the module fails at once through
 * checkNotNullFromProvides.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import com.pelvelix.translator.voice.translate.dictionary.data.Gemini.GeminiApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyModule_ProvideGeminiApiServiceFactory implements Factory<GeminiApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public MyModule_ProvideGeminiApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeminiApiService get() {
    return provideGeminiApiService(retrofitProvider.get());
  }

  public static MyModule_ProvideGeminiApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new MyModule_ProvideGeminiApiServiceFactory(retrofitProvider);
  }

  public static GeminiApiService provideGeminiApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideGeminiApiService(retrofit));
  }
}
