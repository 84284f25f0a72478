/*
 * Supplies TranslatorRepository from MyModule.INSTANCE.provideTranslatorRepository, which takes no
 * inputs, so the factory has no fields and one shared instance serves all callers.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.data.repositry.TranslatorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideTranslatorRepositoryFactory implements Factory<TranslatorRepository> {
  @Override
  public TranslatorRepository get() {
    return provideTranslatorRepository();
  }

  public static MyModule_ProvideTranslatorRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TranslatorRepository provideTranslatorRepository() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null repository.
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideTranslatorRepository());
  }

  private static final class InstanceHolder {
    private static final MyModule_ProvideTranslatorRepositoryFactory INSTANCE = new MyModule_ProvideTranslatorRepositoryFactory();
  }
}
