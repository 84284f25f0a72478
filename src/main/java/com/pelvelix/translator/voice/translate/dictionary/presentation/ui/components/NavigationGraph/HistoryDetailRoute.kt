/*
 * Acts as destination content for the history-detail screen and takes the same scope and
 * back-stack entry arguments as a navigation composable. It shows TopBarWithBackButton, titled
 * from R.string.history_detail, and passes the bar's inner padding into a new HistoryContent
 * carrying the language, context, controller and SingleCardVM.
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

internal class HistoryDetailRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context,
    private val singleCardVM: SingleCardVM,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry
    ) {
        // The title string is resolved during composition under whatever locale is current at that
        // moment.
        TopBarWithBackButton(
            navController,
            stringResource(R.string.history_detail),
            false
        ) { innerPaddingModifier ->
            HistoryContent(
                appLan,
                context,
                navController,
                singleCardVM
            )(innerPaddingModifier)
        }
    }
}
