/*
 * Hides the quote, waits 500 ms, then copies randomQuote into displayedQuote and shows it again,
 * so the text changes while it is hidden.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun swapQuote(
    isVisible: MutableState<Boolean>,
    randomQuote: MutableState<Quote>,
    displayedQuote: MutableState<Quote>
) {
    isVisible.value = false
    delay(500)
    displayedQuote.value = randomQuote.value
    isVisible.value = true
}
