/*
 * Adapts a two-argument key function to an index-only one by looking up the item and passing both.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import com.pelvelix.translator.voice.translate.dictionary.data.Models.ProunceClass

class HistoryTabLayoutItemsKey24(private val key: (index: Int, item: ProunceClass) -> Any, private val items: List<ProunceClass>) :
    Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
