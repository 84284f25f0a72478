/*
 * Renders the AI translation destination: the composable operator lays out a top bar with a back
 * button titled from a string resource, re-applies the stored app language, and nests
 * TranslateGptScreen inside AdScreen. The same navigation controller reaches both the top bar and
 * the screen, so both act on one back stack.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.TranslateGPT.TranslateGptScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

/**
 * Keeps the controller, language code and context, so the operator below takes only the back-stack
 * entry.
 */
internal class AiTranslationRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {
        TopBarWithBackButton(
            navController,
            stringResource(id = R.string.ai_translation),

            content = { innerPaddingModifier ->
                LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }
                AdScreen(
                    "screen_9_ai_translation_banner",
                    Modifier.padding(innerPaddingModifier),
                ) {
                    // Modifier.padding() with no arguments adds zero inset, and the scaffold
                    // padding is already applied to AdScreen's modifier, so the inset is not
                    // doubled.
                    TranslateGptScreen(modifier = Modifier.padding(), navController)
                }

            }
        )
    }


}
