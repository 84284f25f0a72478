/*
 * Builds the transcribe destination: a back-button top bar whose content slot sets the locale,
 * then wraps PronounceScreen in AdScreen under the "screen_7_transcrible_native_banner" key. The
 * top bar's padding goes to AdScreen's modifier, so the pronounce screen sits inside that inset.
 * Invoke ignores the back stack entry.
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.PronounceScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

context(AnimatedContentScope)
internal class TranscribeRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.transcribe)
        ) {
            // Runs inside the top bar's content lambda, so it is launched only once that content
            // composes, and restarts only when appLan changes.
            LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }

            AdScreen(
                "screen_7_transcrible_native_banner",
                Modifier.padding(it)
            ) {
                PronounceScreen(navController = navController)
            }
        }

    }

}
