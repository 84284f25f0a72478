/*
 * Shows the website translation destination. It reads a link argument from the back stack entry
 * and passes it, with appLan, the nav controller and context, to a WebPageContent built inside a
 * top bar with a back button.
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

class WebsiteTranslationRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If the entry has no arguments or no link key, calling toString() on the null gives the
        // text "null", and that text is passed on as the link.
        val link = backStackEntry.arguments?.getString("link").toString()
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.website_translation),
            emptyTop = true,
            content = { WebPageContent(appLan, navController, link, context)(it) }
        )
    }
}
