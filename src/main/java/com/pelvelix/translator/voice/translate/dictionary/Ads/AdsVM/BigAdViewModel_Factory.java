/*
 * Provides Dagger with a single shared factory that builds a new BigAdViewModel, with no
 * dependencies, on each get.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM;

import dagger.internal.Factory;

public final class BigAdViewModel_Factory implements Factory<BigAdViewModel> {
  @Override
  public BigAdViewModel get() {
    return newInstance();
  }

  public static BigAdViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BigAdViewModel newInstance() {
    return new BigAdViewModel();
  }

  /**
   * The holder pattern defers building INSTANCE until create first touches this nested class.
   */
  private static final class InstanceHolder {
    private static final BigAdViewModel_Factory INSTANCE = new BigAdViewModel_Factory();
  }
}
