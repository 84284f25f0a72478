/*
 * Maps a list index to the key the supplied function gives for that language; an out-of-range
 * index throws.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages

class ChooseLanguagesItemKey(
    private val key: (AllLanguages) -> Any,
    private val items: List<AllLanguages>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
