package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * isFav is the only var, so it can change without copy().
 */
data class TranslateDBClass(
    val translateID: Int = 0,
    val sourceText: String,
    val translatedText: String,
    val sl: String,
    val tl: String,
    val typeTranslate: Int,
    var isFav: Boolean = false,
    val time: Long = System.currentTimeMillis()

)
