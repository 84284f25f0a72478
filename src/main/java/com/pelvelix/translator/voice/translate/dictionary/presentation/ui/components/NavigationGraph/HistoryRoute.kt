/*
 * Renders the translation-history destination: a back-button top bar titled from string resources
 * wraps a tabbed history layout. The route holds the nav controller, language code, SingleCardVM
 * and Context. Its invoke takes the back stack entry, whose arguments choose the opening tab.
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI.HistoryTabLayout
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

/**
 * Constructing this class requires an AnimatedContentScope receiver in scope, such as a navigation
 * destination lambda.
 */
context(AnimatedContentScope)
internal class HistoryRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val singleCardVM: SingleCardVM,
    private val context: Context
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.translation_history)
        ) {
            // Keyed on appLan, so it runs when the content first composes and restarts only when a
            // different code arrives.
            LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan); }

            HistoryTabLayout(
                modifier = Modifier.padding(it),
                navController = navController,
                initialTabIndex = backStackEntry.arguments?.getInt("index") ?: 0,
                singleCardVM = singleCardVM
            )
        }

    }


}
