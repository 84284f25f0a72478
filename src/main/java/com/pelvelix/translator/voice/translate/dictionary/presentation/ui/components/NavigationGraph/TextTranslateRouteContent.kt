/*
 * Builds the text translation destination. Content reads the "sltext" argument from the back stack
 * entry and applies the app locale. It then shows TextAudioTranslateScreen inside an ad layout
 * under a top bar with a back button. The argument goes from the route into the screen's vietHint
 * parameter, and the controller is passed to both the bar and the screen.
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.TextAudioTranslateScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

internal class TextTranslateRouteContent(

    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry){
        // This is null when the entry has no arguments bundle or the bundle holds no "sltext"
        // string, so the screen call below needs a fallback.
        val slText = backStackEntry.arguments?.getString("sltext")

        TopBarWithBackButton(
            navController,
            stringResource(R.string.translate),
            true
        ) { innerPaddingModifier ->


            LaunchedEffect(appLan) {
                LocaleUtils.setLocale(context, appLan) // Update locale when appLan changes
            }

            // The top bar's inner padding is applied here, and the screen below gets only a zero
            // padding modifier.
            AdScreen("screen_2_text_translate_native_banner", Modifier.padding(innerPaddingModifier)) {
                // A missing argument arrives as an empty string.
                TextAudioTranslateScreen(Modifier.padding(), navController = navController, vietHint = slText ?: "")
            }

        }
    }

}
