/*
 * Holds one phonetic entry with optional text, audio, source, and license.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Models

data class Phonetics(
    val text: String?,
    val audio: String,
    val sourceUrl: String,
    val license: License
)
