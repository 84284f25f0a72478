/*
 * Builds the object translation destination by reusing the camera button set with object-specific
 * labels and routes. A back-button top bar with a localized title hosts an ad-wrapped area. On
 * first composition an effect applies the stored app language. Every button leads to the single
 * ObjectTranslate route, told apart only by a trailing path segment.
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
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.Buttons.CameraButtons
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

class ObjectTranslationTopBar(
    private val navController: NavHostController,
    private val appLan:String,
    private val context:Context
) {
    /**
     * The scope and backStackEntry arguments are not read. Navigation, language and context all
     * come from the constructor.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The title and both button labels are read by stringResource during composition. This
        // happens before the LaunchedEffect below runs its locale change.
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(R.string.object_translation),
            hasbackButton = true,
        ) { innerPaddingModifier ->
            // Re-apply the app language whenever it changes
            LaunchedEffect(key1 = appLan) {
                // Because appLan is a constructor val, this key cannot change within one instance.
                // The locale is therefore set once per entry into composition.
                LocaleUtils.setLocale(context, lang = appLan)

            }

            // Each screen passes its own key string to AdScreen. The padding from the top bar is
            // applied here and not inside CameraButtons.
            AdScreen(keyName = "screen_6_object_translate_buttons_native_banner",
                modifier = Modifier.padding(innerPaddingModifier),
                content = {
                    CameraButtons(navController, PaddingValues(),
                        cameraText = stringResource(R.string.camera_object),
                        liveText = stringResource(R.string.live_object),
                        cameraRoute = Screens.ObjectTranslate.route + "/true",
                        galleryRoute = Screens.ObjectTranslate.route + "/true",
                        liveRoute = Screens.ObjectTranslate.route + "/false"
                    )
                }
            )
        }
    }
}
