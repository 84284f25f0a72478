/*
 * Renders the author line from the shared displayedQuote state, prefixed with a dash. Because it
 * reads the state during composition, it recomposes whenever swapQuote assigns a new quote.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class QuoteAuthorContent(
    private val isDarkTheme: Boolean,
    private val displayedQuote: MutableState<Quote>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val author = displayedQuote.value.author
        // The text colour depends only on isDarkTheme, which is fixed when the object is built, so
        // a theme change needs a new instance.
        Text(
            text = "– ${author}",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(top = 8.dp),
            color = Color(if (isDarkTheme) 0xFFB0B3C0 else 0xFF555555)
        )

    }

}
