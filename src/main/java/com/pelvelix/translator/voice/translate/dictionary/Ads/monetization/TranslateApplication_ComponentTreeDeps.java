package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization;

/**
 * Empty marker class with no members or behavior of its own.
 */
public final class TranslateApplication_ComponentTreeDeps {
}
