/*
 * Shows the image-to-text object screen after handing the stored language code and Context to
 * LocaleUtils.setLocale. The screen receives the nav controller, ObjecttoTextVM and an isCamera
 * flag read from the route arguments.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ImageToTextMainforObject
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM

context(AnimatedContentScope)
internal class ImageToTextRoute(
    private val appLan: String,
    private val navController: NavHostController,
    private val objecttoTextVM: ObjecttoTextVM,
    private val context: Context
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Keyed on appLan, so the effect runs on first composition and again only if a
        // recomposition brings a different code, not on every recomposition.
        LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }

        ImageToTextMainforObject(
            navController,
            objecttoTextVM,
            backStackEntry.arguments?.getBoolean("isCamera")
        )

    }

}
