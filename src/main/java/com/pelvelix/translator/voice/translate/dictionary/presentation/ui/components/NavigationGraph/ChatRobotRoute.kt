/*
 * Renders the chat robot destination: it takes an id argument from the back-stack entry and shows
 * RobotScreen with that id inside AdScreen, beneath ChatRobotNavigationBar, using one navigation
 * controller throughout.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChatRobotNavigationBar
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot.RobotScreen

internal class ChatRobotRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {

    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {
        // Calling toString() on a null result makes a missing argument bundle or a missing id
        // arrive as the text null, so RobotScreen always gets a non-null String.
        val id = it.arguments?.getString("id").toString()
        // The LaunchedEffect below is keyed on appLan, so the locale is set on first composition
        // and again only when the language changes.
        ChatRobotNavigationBar(navController) { pad ->
            LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }
            AdScreen(
                "screen_10_ask_google_ai_banner",
                Modifier.padding(pad),
            ) {
                RobotScreen(navController, id, Modifier.padding())
            }

        }
    }
}
