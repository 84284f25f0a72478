/*
 * Holds one chat message's text and a flag that defaults to true.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.TranslateGPT

data class chatItems(
    val isSl: Boolean = true,
    val text: String
)
