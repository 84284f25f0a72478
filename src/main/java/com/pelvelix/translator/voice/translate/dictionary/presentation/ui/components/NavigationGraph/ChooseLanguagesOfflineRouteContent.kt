/*
 * Reads the isSL flag from the navigation entry and shows ChooseLanguagesScreenOffline under a
 * back-button top bar, passing the flag as choosed_source. The class is built once with the
 * controller, app language and context, then invoked like a composable per back stack entry. The
 * app language is applied through LocaleUtils when the content first composes and whenever appLan
 * changes.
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.ChooseLanguagesScreenOffline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

internal class ChooseLanguagesOfflineRouteContent(
    private val navController: NavHostController,
    private val appLan:String,
    private val context: Context,
) {
    /**
     * isSL can be null only when the entry has no arguments bundle; Bundle.getBoolean returns
     * false for a missing key, so a bundle without isSL yields false.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Extract the 'isSL' argument from the back stack entry
        val isSL = backStackEntry.arguments?.getBoolean("isSL")

        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.choose_language)
        ) {
            // Keyed on appLan, so setLocale runs once per entry into composition and again only
            // when appLan changes.
            LaunchedEffect(appLan) {
                LocaleUtils.setLocale(context, appLan)
            }

            // Pass 'isSL' to ChooseLanguagesScreenOffline
            ChooseLanguagesScreenOffline(
                modifier = Modifier.padding(it),
                navController = navController,
                choosed_source= isSL
            )
        }
    }
}
