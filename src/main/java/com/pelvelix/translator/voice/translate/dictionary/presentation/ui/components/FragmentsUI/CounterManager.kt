/*
 * Keeps one mutable counter shared by all callers, starting at 1.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

class CounterManager {
    companion object {
        var counterNumber: Int = 1
    }
}
