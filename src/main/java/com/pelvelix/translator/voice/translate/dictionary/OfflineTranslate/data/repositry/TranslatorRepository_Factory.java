/*
 * Supplies TranslatorRepository objects, which need no dependencies, so get() builds a new
 * repository on every call.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.data.repositry;

import dagger.internal.Factory;

public final class TranslatorRepository_Factory implements Factory<TranslatorRepository> {
  @Override
  public TranslatorRepository get() {
    return newInstance();
  }

  public static TranslatorRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TranslatorRepository newInstance() {
    return new TranslatorRepository();
  }

  /**
   * The holder is initialised only on the first create() call, and the JVM's class-initialisation
   * lock ensures that exactly one factory instance is ever built.
   */
  private static final class InstanceHolder {
    private static final TranslatorRepository_Factory INSTANCE = new TranslatorRepository_Factory();
  }
}
