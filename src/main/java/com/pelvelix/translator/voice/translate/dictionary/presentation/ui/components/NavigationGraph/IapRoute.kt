/*
 * Destination wrapper for the in-app purchase main screen: invoke ignores the back stack entry and
 * hands only the nav controller to IAPMainScreen, so no route arguments reach that screen.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.IAPMainScreen

context(AnimatedContentScope)
internal class IapMainRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        IAPMainScreen(navController)
    }

}
