package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * The time default is read at construction, and copy() keeps it.
 */
data class ProunceClass(
    val language: Int = 0,
    val text: String,
    val code: String,
    val time: Long = System.currentTimeMillis()
)
