package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavController

/**
 * Suspends for as long as the calling coroutine runs, and navigates once for each released press
 * on the source.
 */
suspend fun observeInteractions(
    interactionSource: MutableInteractionSource,
    navController: NavController
) {
    interactionSource.interactions.collect(InteractionCollector(navController))
}

fun requestTextFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
