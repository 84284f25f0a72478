package com.pelvelix.translator.voice.translate.dictionary.data.datasource

import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * The languages the app's own texts can be shown in (res/values-<code>).
 */
object DataForAppLanguages {
    val possibleAppTranslationLangauges = listOf(
        AllLanguages("English", "en", R.drawable.language_en_svg),
        AllLanguages("Spanish", "es", R.drawable.language_es_svg)
    )
}
