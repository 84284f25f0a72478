/*
 * Builds a ReadTextFromFiles by taking a Context from the injected provider and passing it to
 * MyModule.INSTANCE.provideTextFromFiles, and a null result raises NullPointerException.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import android.content.Context;

import com.pelvelix.translator.voice.translate.dictionary.domain.repo.ReadTextFromFiles;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyModule_ProvideTextFromFilesFactory implements Factory<ReadTextFromFiles> {
  /**
   * This is held as a Provider rather than a Context, so the Context is fetched only when get()
   * runs.
   */
  private final Provider<Context> contextProvider;

  public MyModule_ProvideTextFromFilesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadTextFromFiles get() {
    return provideTextFromFiles(contextProvider.get());
  }

  public static MyModule_ProvideTextFromFilesFactory create(Provider<Context> contextProvider) {
    return new MyModule_ProvideTextFromFilesFactory(contextProvider);
  }

  /**
   * It is static so that code already holding a Context can build the value without a factory
   * instance.
   */
  public static ReadTextFromFiles provideTextFromFiles(Context context) {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideTextFromFiles(context));
  }
}
