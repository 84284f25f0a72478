/*
 * Shows the camera translation route: a back-button top bar wraps content that first applies the
 * app locale and then draws the camera translator, which is handed the caller's image-to-text view
 * model and the padding the bar provides.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.CameraTranslatorScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

@Composable
fun CameraTranslationDestination(
    navController: NavHostController,
    appLan: String,
    imagetoTextVM: ImagetoTextVM,
    context: Context,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    TopBarWithBackButton(navController, stringResource(R.string.camera_translation), false, false) {

        // Keyed on appLan, this runs when the content first composes and again only when appLan
        // changes, not on every recomposition.
        LaunchedEffect(appLan) {
            LocaleUtils.setLocale(context, appLan)
        }

            // The lambda parameter it is the padding value the top bar gives its content, and it
            // is applied here so the screen is offset by it.
            CameraTranslatorScreen(navController,Modifier.padding(it), vm = imagetoTextVM)

    }
}
