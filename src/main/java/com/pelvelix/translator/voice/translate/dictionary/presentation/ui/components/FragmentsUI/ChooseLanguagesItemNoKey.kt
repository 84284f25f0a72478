package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

// Default content type for language items: none.
object ChooseLanguagesItemNoKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every language item gets the same null content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
