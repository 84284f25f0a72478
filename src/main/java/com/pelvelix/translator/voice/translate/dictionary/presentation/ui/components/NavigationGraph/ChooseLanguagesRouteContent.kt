/*
 * Reads the isSL flag from the navigation entry and shows ChooseLanguagesScreen, the non-offline
 * picker, under a back-button top bar titled from choose_language. The flag is passed as
 * choosed_source. The class is built once and invoked per back stack entry. The app language is
 * applied through LocaleUtils when the content first composes.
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.ChooseLanguagesScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

internal class ChooseLanguagesRouteContent(
    private val navController: NavHostController,
    private val appLan:String,
    private val context: Context
) {
    /**
     * isSL is null only when the entry carries no arguments bundle; if the bundle lacks the key,
     * getBoolean gives false.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        // Extract the 'isSL' argument from the back stack entry
        val isSL = backStackEntry.arguments?.getBoolean("isSL")

        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.choose_language)
        ) {

            // The effect restarts only when appLan changes, so ordinary recompositions do not call
            // setLocale again.
            LaunchedEffect(appLan) {
                LocaleUtils.setLocale(context, appLan)
            }
            ChooseLanguagesScreen(
                modifier = Modifier.padding(it),
                navController = navController,
                choosed_source= isSL
            )

        }
    }
}
