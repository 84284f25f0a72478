/*
 * Holds one chat entry: its text plus a boolean flag that defaults to true.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot

data class chatItems(
    val isSl: Boolean = true,
    val text: String
)
