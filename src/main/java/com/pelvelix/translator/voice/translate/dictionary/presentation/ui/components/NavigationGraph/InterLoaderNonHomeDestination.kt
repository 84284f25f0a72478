/*
 * Hosts the non-home interstitial loader step. It sets the locale from appLan, takes the screen
 * name from the "name" argument and forwards it with the navigation controller to
 * InterLoaderNonHome.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.inter_nonhome.InterLoaderNonHome
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils

internal class InterLoaderNonHomeDestination(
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
        // A missing argument reaches InterLoaderNonHome as the string "null", because Kotlin's
        // toString() on a null String? returns that text rather than throwing.
        val whichScreen = arguments?.getString("name")
        InterLoaderNonHome(
            whichScreen.toString(),
            navController,
        )
    }
}
