/*
 * Turns an (index, item) key function into an index-only one by looking the item up in items; an
 * out-of-range index throws.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass

class ItemKeyLambda(
    private val key: (Int, TranslateDBClass) -> Any,
    private val items: MutableList<TranslateDBClass>
) : (Int) -> Any {
    override fun invoke(itemIndex: Int): Any =
        key(itemIndex, items[itemIndex])
}
