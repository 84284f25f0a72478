/*
 * Builds InterNewAd objects for Dagger. The constructor stores four providers, and each get() call
 * pulls one value from every provider and hands them to newInstance, which calls the InterNewAd
 * constructor. create is the static wiring entry point, and newInstance builds an instance from
 * values the caller already holds.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.inter_nonhome;

import android.content.Context;

import androidx.navigation.NavController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterNewAd_Factory implements Factory<InterNewAd> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  private final Provider<NavController> navControllerProvider;

  private final Provider<Integer> tagProvider;

  public InterNewAd_Factory(Provider<Context> contextProvider, Provider<String> nameProvider,
      Provider<NavController> navControllerProvider, Provider<Integer> tagProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.navControllerProvider = navControllerProvider;
    this.tagProvider = tagProvider;
  }

  @Override
  public InterNewAd get() {
    // tagProvider yields an Integer that is unboxed to int for newInstance, so a null tag throws
    // NullPointerException before InterNewAd is constructed.
    return newInstance(contextProvider.get(), nameProvider.get(), navControllerProvider.get(), tagProvider.get());
  }

  public static InterNewAd_Factory create(Provider<Context> contextProvider,
      Provider<String> nameProvider, Provider<NavController> navControllerProvider,
      Provider<Integer> tagProvider) {
    return new InterNewAd_Factory(contextProvider, nameProvider, navControllerProvider, tagProvider);
  }

  public static InterNewAd newInstance(Context context, String name, NavController navController,
      int tag) {
    return new InterNewAd(context, name, navController, tag);
  }
}
