package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities;

public interface UserIntroActivity_GeneratedInjector {
  /**
   * Fills the given activity's injected fields; ActivityC implements it.
   */
  void injectUserIntroActivity(UserIntroActivity userIntroActivity);
}
