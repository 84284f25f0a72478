/*
 * Hosts the interstitial loader step of navigation. It applies the app language, reads the target
 * screen name from the back-stack arguments and passes it with the navigation controller to
 * InterLoader.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.InterLoader
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils

internal class InterLoaderDestination(
    private val appLan: String,
    private val navController: NavHostController,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        LaunchedEffect(appLan) {
            LocaleUtils.setLocale(context, appLan)
        }
        val arguments = backStackEntry.arguments
        // When "name" is missing or the bundle is null, whichScreen is null and toString() turns
        // it into the text "null", so InterLoader always gets a non-null String.
        val whichScreen = arguments?.getString("name")
        InterLoader(
            whichScreen.toString(),
            navController,
        )
    }
}
