package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * One entry of the dictionary service's answer (a JSON array of these).
 */
data class HelloData(
    val word: String,
    val phonetics: List<Phonetics>,
    val meanings: List<Meanings>
)
