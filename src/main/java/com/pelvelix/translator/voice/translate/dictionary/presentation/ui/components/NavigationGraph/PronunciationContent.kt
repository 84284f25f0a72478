/*
 * Shows the pronunciation screen with no top bar or ad wrapper, applying the app locale first.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.PronounceScreen

@Composable
fun PronunciationContent(navController: NavHostController, appLan:String,context: Context) {
    // Runs on first composition and again only when appLan changes.
    LaunchedEffect(appLan) {
        LocaleUtils.setLocale(context, appLan)
    }
    // Modifier.padding() with no arguments adds zero spacing.
    PronounceScreen(modifier = Modifier.padding(), navController = navController)
}
