/*
 * Shows a quote card with a countdown badge in the corner, and animates each change of the shown
 * quote. Two coroutines drive it: one hands the quote list, the badge's font size, its seconds
 * counter and the shared randomQuote state to rotateQuotes. The other restarts on each new
 * randomQuote value and lets swapQuote move it into a local copy while flipping a shared
 * visibility flag. That one flag drives both the quote text and the author, so they fade out and
 * back in together.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.ff

/**
 * randomQuote is shared state from the caller and is both read here and passed on for rotateQuotes
 * and swapQuote to use; its value must be set before the first composition, because it seeds the
 * displayed quote.
 */
@Composable
fun QuoteSelectionContent(
    quoteList: List<Quote>,
    randomQuote: MutableState<Quote>,
    isDarkTheme: Boolean
) {
    // Wraps the whole card, the countdown label included, so the user can select and copy the text
    // it shows.
    SelectionContainer {

        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {

            // Visszaszámláló
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF3A8DFF),
                                Color(0xFF0F6EFF)
                            )
                        )
                    )
                    .shadow(8.dp, CircleShape)
            ) {
                // Font size and seconds live in state so that rotateQuotes can change them and the
                // badge recomposes with the new values; they start at 14 sp and 10.
                val size = remember { mutableStateOf(14.sp) }
                val data = remember { mutableStateOf(10) }

                // Keyed on Unit, so it starts once when the badge enters composition, is not
                // restarted by recomposition and is cancelled when the badge leaves.
                LaunchedEffect(Unit) {
                    rotateQuotes(
                        quoteList = quoteList,
                        animatedFontSize = size,
                        seconds = data,
                        randomQuote = randomQuote
                    )
                }

                // Renders the counter with an "s" suffix, for example 10 becomes "10s", at
                // whatever size is held in size.
                Text(
                    "${data.value}s",
                    modifier = Modifier.padding(8.dp),
                    color = Color.White,
                    fontSize = size.value,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(
                        fontFamily = ff,
                        letterSpacing = 1.2.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // Üzenet Animációja
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Idéző Jel
                Text(
                    text = "❝",
                    color = if (isDarkTheme) Color(0xFF5A9DFF) else Color(0xFF3A8DFF),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold
                )
                // Állapotkezelés a text animációhoz
                val isVisible = remember { mutableStateOf(value = true) }
                // Seeded once from randomQuote; after that only swapQuote updates it, so the text
                // on screen can lag behind randomQuote while the exit animation runs.
                val currentQuote = remember { mutableStateOf(randomQuote.value) }
                // Keyed on the quote value, so each new quote cancels any swap still running and
                // starts a new one; setting an equal value does not restart it.
                LaunchedEffect(randomQuote.value) {
                    swapQuote(
                        isVisible = isVisible,
                        randomQuote = randomQuote,
                        displayedQuote = currentQuote
                    )
                }

                // Animációs üzenet a szövegváltáshoz
                AnimatedVisibility(
                    visible = isVisible.value,
                    enter = fadeIn(animationSpec = tween(durationMillis = 500)) +
                            scaleIn(animationSpec = tween(durationMillis = 500)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 500)) +
                            scaleOut(animationSpec = tween(durationMillis = 500))
                ) {
                    // QuoteTextContent returns a function that is then called with this
                    // AnimatedVisibilityScope as its receiver.
                    QuoteTextContent(
                        isDarkTheme = isDarkTheme,
                        displayedQuote = currentQuote
                    )(this)
                }
                // Fixed 12 dp gap between quote and author, kept outside the animated blocks so it
                // stays while both are hidden.
                Spacer(modifier = Modifier.height(12.dp))
                // Szerző animálása
                AnimatedVisibility(
                    visible = isVisible.value,
                    enter = fadeIn(animationSpec = tween(durationMillis = 500)) +
                            slideInVertically(animationSpec = tween(durationMillis = 500)) { it / 2 },
                    exit = fadeOut(animationSpec = tween(durationMillis = 500)) +
                            slideOutVertically(animationSpec = tween(durationMillis = 500)) { it / 2 }
                ) {
                    // The offset lambda gets the content height and returns half of it, so a 40 px
                    // tall author line slides in from 20 px below its place and slides out the
                    // same way, over 500 ms.
                    QuoteAuthorContent(
                        isDarkTheme = isDarkTheme,
                        displayedQuote = currentQuote
                    )(this)
                }
            }
        }
    }
}
