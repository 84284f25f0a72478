/*
 * Shows the image-crop screen for the image-to-text flow. It applies the app language through
 * LocaleUtils and passes the shared navigation controller and ImagetoTextVM straight to
 * ImageForCrop.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import unnamed.ImageForCrop

internal class ImageCropDestination(
    private val appLan: String,
    private val navController: NavHostController,
    private val imagetoTextVM: ImagetoTextVM,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The effect restarts only when appLan changes, so ordinary recompositions of this screen
        // do not set the locale again.
        LaunchedEffect(appLan) {
            LocaleUtils.setLocale(context, appLan)
        }
        ImageForCrop(navController, imagetoTextVM)
    }
}
