/*
 * Counts seconds down and replaces randomQuote every ten ticks, while pulsing a font size between
 * 14 and 13 sp. The loop runs until its coroutine is cancelled.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

suspend fun rotateQuotes(
    quoteList: List<Quote>,
    animatedFontSize: MutableState<TextUnit>,
    seconds: MutableState<Int>,
    randomQuote: MutableState<Quote>
) {
    animatedFontSize.value = 14.sp
    delay(500)
    animatedFontSize.value = 13.sp

    delay(500)
    while (true) {
        seconds.value -= 1
        // Each pass takes about one second, so with seconds at 3 a new quote is picked after three
        // passes. quoteList must not be empty, or random() throws.
        if (seconds.value == 0) {
            // 🔥 Pick a new random quote
            randomQuote.value = quoteList.random()
            seconds.value = 10  // reset countdown
        }
        animatedFontSize.value = 14.sp
        delay(500)
        animatedFontSize.value = 13.sp

        delay(500)
    }


}
