/*
 * Shows the crop screen for the object-detection flow. It applies the app language from appLan
 * through LocaleUtils, then gives ImageForCropForObject the navigation controller and the
 * ObjecttoTextVM passed into the constructor, which this composable neither reads nor changes.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.ImageForCropForObject
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM

internal class ImageCropForObjectDestination(
    private val appLan: String,
    private val navController: NavHostController,
    private val objecttoTextVM: ObjecttoTextVM,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Runs on first composition and again whenever appLan differs, which keeps locale updates
        // off the ordinary recomposition path.
        LaunchedEffect(appLan) {
            LocaleUtils.setLocale(context, appLan)
        }
        ImageForCropForObject(
            navController,
            objecttoTextVM
        )
    }
}
