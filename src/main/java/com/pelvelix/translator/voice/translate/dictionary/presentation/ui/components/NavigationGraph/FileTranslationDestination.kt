/*
 * Shows the file translation route: a back-button top bar hosts content that applies the app
 * locale and then wraps the document translator in an ad container, keyed by a fixed placement
 * name, which receives the bar's padding.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.DocumentTranslateScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

@Composable
fun FileTranslationDestination(
    navController: NavHostController,
    appLan: String,
    context: Context,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    TopBarWithBackButton(navController, stringResource(R.string.file_translation), true) {

        // Runs on entering composition and again only when appLan changes, so recompositions do
        // not reapply the same locale.
        LaunchedEffect(appLan) {
            LocaleUtils.setLocale(context, appLan)
        }
        AdScreen("screen_5_file_translation_native_banner", Modifier.padding(it)) {

                // The bar's padding goes to the ad container, while Modifier.padding() here,
                // called with no arguments, adds zero spacing on every side.
                DocumentTranslateScreen(
                    navController = navController,
                    Modifier
                        .padding()
                )
            }

    }
}
