package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass

class ItemTypeLambda(
    private val items: MutableList<TranslateDBClass>
) : (Int) -> Any? {
    // Every item shares the null content type; the lookup only checks the index.
    override fun invoke(itemIndex: Int): Any? {
        // Throws on an out-of-range index, just as the key lookup does.
        items[itemIndex]
        return null
    }
}
