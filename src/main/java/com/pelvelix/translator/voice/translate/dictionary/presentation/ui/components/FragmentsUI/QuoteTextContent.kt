/*
 * Renders the quote body centred and italic, reading the same displayedQuote state as the author
 * line. Reading displayedQuote.value here subscribes this composable to that state, so the text
 * updates when swapQuote copies in the next quote.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class QuoteTextContent(
    private val isDarkTheme: Boolean,
    private val displayedQuote: MutableState<Quote>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val text = displayedQuote.value.quote

        // The colour is chosen from isDarkTheme once per instance; the theme is not observed
        // afterwards.
        Text(
            text = text,
            fontSize = 18.sp,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            fontStyle = FontStyle.Italic,
            color = Color(if (isDarkTheme) 0xFFB0B3C0 else 0xFF333333)
        )

    }

}
