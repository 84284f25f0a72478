package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * A definition's text with an optional example sentence.
 */
data class Definitions(val definition: String, val example: String?)
