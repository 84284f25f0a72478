/*
 * Holds the title text and drawable resource id for one history category card.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

data class HistoryCategoryItem(
    val title: String,
    val img: Int,
)
