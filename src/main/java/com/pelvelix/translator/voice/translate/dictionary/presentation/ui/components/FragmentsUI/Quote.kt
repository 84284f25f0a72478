/*
 * Immutable pair of quote text and author, compared by value.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

data class Quote(
    val quote: String,
    val author: String
)
