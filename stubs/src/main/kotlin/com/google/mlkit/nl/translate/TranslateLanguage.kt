// Stand-in for ML Kit's TranslateLanguage (ML Kit translate is not served): languages are named by their two-letter ISO codes.
package com.google.mlkit.nl.translate

import java.util.Locale

object TranslateLanguage {
    const val ENGLISH = "en"
    const val SPANISH = "es"

    /** The language code for [languageTag] when it names an ISO 639-1 language, else null. */
    @JvmStatic
    fun fromLanguageTag(languageTag: String): String? = languageTag.takeIf { it in Locale.getISOLanguages() }
}
