/*
 * Builds the camera translation destination: a back-button top bar titled from string resources.
 * Its content first applies the stored app language in an effect, then shows the camera buttons
 * inside an ad-wrapped area. All state comes from the constructor fields.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.Buttons.CameraButtons
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

class CameraTranslationTopBar(
    private val navController: NavHostController,
    private val appLan:String,
    private val context:Context
) {
    /**
     * Called as a composable destination. The scope and backStackEntry arguments match that call
     * shape; the title, language and buttons depend only on the constructor fields.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.camera_translation)
        ) { innerPaddingModifier ->
            // Re-apply the app language whenever it changes
            LaunchedEffect(key1 = appLan) {
                // The key is a constructor val, so it cannot change for this instance. The locale
                // is set when this block enters composition, and again only if an instance with a
                // different language replaces it.
                LocaleUtils.setLocale(context, lang = appLan)

            }

            // The scaffold padding is applied once, on the ad wrapper. CameraButtons gets empty
            // PaddingValues, so the buttons add no further inset. hasbackButton is not passed, so
            // TopBarWithBackButton's default decides the back button.
            AdScreen(keyName = "screen_3_camera_translate_buttons_native_banner",
                modifier = Modifier.padding(innerPaddingModifier),
                content = { CameraButtons(navController, PaddingValues()) }
            )

        }
    }
}
