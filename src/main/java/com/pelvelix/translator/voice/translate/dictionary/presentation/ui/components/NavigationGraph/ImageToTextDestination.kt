/*
 * Opens the image-to-text flow after applying the app locale, choosing camera or non-camera mode
 * from the route's isCamera argument and passing the shared view model through.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ImageToTextMain
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM

@Composable
fun ImageToTextDestination(
    navController: NavHostController,
    appLan: String,
    imagetoTextVM: ImagetoTextVM,
    context: Context,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    LaunchedEffect(appLan) {
        LocaleUtils.setLocale(context, appLan)
    }

    // Defaults to camera mode when no argument is passed
    val isCamera = backStackEntry.arguments?.getBoolean("isCamera")

    // isCamera is null only when the entry has no arguments bundle, and that case yields true; a
    // bundle that lacks the key returns false from getBoolean instead.
    ImageToTextMain(navController, imagetoTextVM, isCamera ?: true)

}
