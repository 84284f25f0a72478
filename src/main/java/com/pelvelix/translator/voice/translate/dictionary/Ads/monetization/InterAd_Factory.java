/*
 * Builds InterAd objects for Dagger from a Context, a String name and a NavController. Unlike the
 * view-model factories, create makes a new factory each time that holds its own providers. Each
 * get reads all three providers, in argument order, and then constructs an InterAd.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization;

import android.content.Context;

import androidx.navigation.NavController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterAd_Factory implements Factory<InterAd> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  private final Provider<NavController> navControllerProvider;

  public InterAd_Factory(Provider<Context> contextProvider, Provider<String> nameProvider,
      Provider<NavController> navControllerProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.navControllerProvider = navControllerProvider;
  }

  @Override
  public InterAd get() {
    // Providers are read on each call, so each InterAd gets whatever the providers return at that
    // moment.
    return newInstance(contextProvider.get(), nameProvider.get(), navControllerProvider.get());
  }

  public static InterAd_Factory create(Provider<Context> contextProvider,
      Provider<String> nameProvider, Provider<NavController> navControllerProvider) {
    return new InterAd_Factory(contextProvider, nameProvider, navControllerProvider);
  }

  public static InterAd newInstance(Context context, String name, NavController navController) {
    return new InterAd(context, name, navController);
  }
}
