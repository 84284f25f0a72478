/*
 * Shows the offline-model language picker under a back-button top bar titled from the
 * choose_language string. The class is built once with the controller, app language and context,
 * then invoked like a composable for a navigation entry. LocaleUtils applies the app language when
 * the content first composes.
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
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ChooseLanguageForOfflineModels
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

/**
 * Holds what the route needs across compositions; appLan is the value passed to
 * LocaleUtils.setLocale.
 */
internal class ChooseLanguageRouteContent(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {

        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.choose_language)
        ) {

            // Keyed on appLan, so the effect runs on entering composition and again only when
            // appLan changes, not on every recomposition.
            LaunchedEffect(appLan) {
                LocaleUtils.setLocale(context, appLan)
            }
            // The lambda parameter holds the insets the top bar gives its content, applied here as
            // padding.
            ChooseLanguageForOfflineModels(
                modifier = Modifier.padding(it),
                navController = navController
            )

        }
    }
}
