/*
 * Maps a list index to the content type that the supplied function gives for the language at that
 * index.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages

class ChooseLanguagesItemContentType(
    private val contentType: (AllLanguages?) -> Any?,
    private val items: List<AllLanguages>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
