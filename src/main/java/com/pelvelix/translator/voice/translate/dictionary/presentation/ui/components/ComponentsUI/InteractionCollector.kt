/*
 * Turns press interactions into navigation. observeInteractions in HomeTranslateCard.kt collects
 * an interaction source into this collector.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import android.util.Log
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import kotlinx.coroutines.flow.FlowCollector

// Opens the text/audio translate screen once a press on the card is released.
internal class InteractionCollector(private val navController: NavController) : FlowCollector<Interaction> {
    /**
     * Every interaction other than a release is ignored. Each release calls navigate again, so
     * repeated taps navigate repeatedly.
     */
    override suspend fun emit(value: Interaction) {
        if (value is PressInteraction.Release) {
            navController.navigate(Screens.TextAudioTranslate.route + "/ ")
            Log.d("sdfasdfasd", "TranslateComponent: clicked")
        }
    }
}
