/*
 * Supplies OfflineTranslateVM objects with no dependencies, so every get() call returns a new view
 * model.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel;

import dagger.internal.Factory;

public final class OfflineTranslateVM_Factory implements Factory<OfflineTranslateVM> {
  @Override
  public OfflineTranslateVM get() {
    return newInstance();
  }

  public static OfflineTranslateVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OfflineTranslateVM newInstance() {
    return new OfflineTranslateVM();
  }

  /**
   * create() always returns this one factory, which is built lazily by the JVM when the holder
   * class is first touched.
   */
  private static final class InstanceHolder {
    private static final OfflineTranslateVM_Factory INSTANCE = new OfflineTranslateVM_Factory();
  }
}
