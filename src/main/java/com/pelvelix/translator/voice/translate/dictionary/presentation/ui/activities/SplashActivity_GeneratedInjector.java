package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities;

public interface SplashActivity_GeneratedInjector {
  /**
   * Fills the given activity's injected fields; ActivityC implements it.
   */
  void injectSplashActivity(SplashActivity splashActivity);
}
