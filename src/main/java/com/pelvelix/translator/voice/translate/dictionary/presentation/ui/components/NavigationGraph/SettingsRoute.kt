/*
 * Shows the settings destination: a top bar with a back button, titled from the settings string
 * resource, with SettingsScreen as its content. SettingsScreen receives the bar's inner padding
 * and the nav controller. The nav controller, language code and context come in at construction,
 * and invoke is the composable the navigation graph runs for this destination.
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI.SettingsScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

class SettingsRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(id = R.string.settings),
            lastSizer = false,
            content = { innerPaddingModifier ->
                LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }
                SettingsScreen(Modifier.padding(innerPaddingModifier), navController)
            }
        )
    }
}
