/*
 * Acts as destination content for the object-translation screen; it takes the navigation scope and
 * back-stack entry but reads neither. It starts a keyed effect that applies the stored language.
 * It then draws ObjectTranslateScreen with the controller and the ObjecttoTextVM given at
 * construction.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.ObjectTranslateScreen

internal class ObjectTranslateRoute(
    private val appLan: String,
    private val navController: NavHostController,
    private val objecttoTextVM: ObjecttoTextVM,
    private val context: Context,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry
    ) {
        // Keyed on appLan, so the locale is set on entry and again only if the string changes, not
        // on each recomposition.
        LaunchedEffect(
            appLan,
            ObjectTranslateLocaleEffect(
                context,
                appLan
            )
        )
        ObjectTranslateScreen(
            navController,
            objecttoTextVM
        )
    }
}
