/*
 * Builds the home destination of the navigation graph. Content places HomeScreen inside an ad
 * layout within the shared top and bottom frame, and applies the app locale when the content is
 * shown. The controller, language code and context come in through the constructor and are shared
 * by the frame, the locale step and the screen.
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.IncludeTopBottom
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HomeScreen

internal class HomeRouteContent(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry){

        IncludeTopBottom(navController) { innerPaddingModifier ->

            LaunchedEffect(appLan) {
                LocaleUtils.setLocale(context, appLan) // Update locale when appLan changes
            }
            // The frame's inner padding goes to AdScreen, so HomeScreen gets a modifier with no
            // padding of its own.
            AdScreen(modifier = Modifier.padding(innerPaddingModifier)) {
                HomeScreen(Modifier.padding(), navController = navController)
            }
        }
    }



}
