/*
 * Serves as destination content for the IAPScreen route and has no top bar. It applies the stored
 * language through a keyed effect and reads the isFromHome flag from the back-stack entry's
 * arguments. It then passes that flag and the controller to IAPScreen.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.IAPScreen

internal class IapRoute(
    private val appLan: String,
    private val navController: NavHostController,
    private val context: Context,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry
    ) {
        // Keyed on appLan, so the locale call reruns only when the language string changes.
        LaunchedEffect(appLan, IapLocaleEffect(context, appLan))
        val arguments = backEntry.arguments
        // The result is null when the entry has no arguments bundle. A bundle without the key
        // yields false, so IAPScreen can receive null, false or true.
        val isFromHome = arguments?.getBoolean("isFromHome")
        Log.d("Dgvbdfgvbdfgvbd", "NavController: $isFromHome")

        // Padding is zero on both axes, so this route adds no inset around the screen.
        IAPScreen(
            Modifier.padding(PaddingValues(0.dp, 0.dp)),
            isFromHome,
            navController
        )
    }
}
