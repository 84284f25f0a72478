package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization;

/**
 * Declares the one method through which a TranslateApplication instance receives injection.
 */
public interface TranslateApplication_GeneratedInjector {
  void injectTranslateApplication(TranslateApplication translateApplication);
}
