/*
 * Serves as destination content for the app-language screen and takes the same scope and
 * back-stack entry arguments as a navigation composable. It wraps the screen in
 * TopBarWithBackButton, titled from R.string.app_language, and passes the bar's inner padding to a
 * new AppLanguageContent holding the language, controller and context.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

internal class AppLanguageRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry
    ) {
        // The title is resolved during composition, so it follows whatever locale is current when
        // the route recomposes.
        TopBarWithBackButton(
            navController,
            stringResource(R.string.app_language),
            false
        ) { innerPaddingModifier ->
            AppLanguageContent(
                appLan,
                navController,
                context
            )(innerPaddingModifier)
        }
    }
}
