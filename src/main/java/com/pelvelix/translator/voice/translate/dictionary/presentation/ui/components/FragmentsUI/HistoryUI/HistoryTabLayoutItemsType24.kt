/*
 * Reads the item at the index, which throws when out of range, then returns null for every index.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import com.pelvelix.translator.voice.translate.dictionary.data.Models.ProunceClass

class HistoryTabLayoutItemsType24(private val items: List<ProunceClass>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
