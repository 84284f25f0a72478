/*
 * Builds the translation history destination. A top bar with an explicit back button and a
 * localized title wraps an ad-hosted area. That area holds the history buttons, which get the
 * navController for their own navigation. Before that, the stored app language is applied once
 * through a keyed effect. All behaviour depends on the three constructor fields.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI.HisotryMainScreenButtons
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

class HistoryTranslationTopBar(
    private val navController: NavHostController,
    private val appLan:String,
    private val context:Context
) {
    /**
     * The scope and backStackEntry arguments are not read here. The same navController drives both
     * the top bar and the buttons inside the content.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The title is resolved by stringResource during composition. That happens before the
        // locale effect below launches, so it uses whatever resources are current at that moment.
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.translation_history),
            hasbackButton = true,
        ) { innerPaddingModifier ->
            // Re-apply the app language whenever it changes
            LaunchedEffect(key1 = appLan) {
                // appLan is fixed for this instance, so this runs when the content first composes.
                // It runs again only if a new instance with another language is composed in its
                // place.
                LocaleUtils.setLocale(context, lang = appLan)

            }


            // Inner padding goes to the ad wrapper only. Modifier.padding() with no arguments is
            // zero padding, so the history buttons add no extra inset.
            AdScreen(keyName = "screen_12_history_translation__native_banner",
                modifier = Modifier.padding(innerPaddingModifier),
                content = { HisotryMainScreenButtons(navController, Modifier.padding()) }
            )

        }
    }
}
