/*
 * Shows the in-app purchase destination. It reads an isFromHome flag from the back stack entry and
 * passes it, with the nav controller, to IAPScreen. Unlike the routes built on
 * TopBarWithBackButton, it calls LocaleUtils.setLocale at the top level of invoke, keyed on
 * appLan.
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
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.IAPScreen

class IapRoute(
    private val appLan: String,
    private val navController: NavHostController,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }
        // isFromHome is null when the entry has no arguments bundle. When the bundle exists but
        // lacks the key, Bundle.getBoolean returns false.
        val isFromHome = backStackEntry.arguments?.getBoolean("isFromHome")
        Log.d("Dgvbdfgvbdfgvbd", "NavController: $isFromHome")

        IAPScreen(
            modifier = Modifier.padding(PaddingValues()),
            isFromHome = isFromHome,
            navController = navController
        )
    }
}
