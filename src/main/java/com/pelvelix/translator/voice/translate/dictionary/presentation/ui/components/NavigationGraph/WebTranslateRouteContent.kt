/*
 * Builds the website translation destination. Content places WebTranslateScreen inside an ad
 * layout named by its own banner key, under a top bar whose title comes from the
 * website_translation string resource. It also applies the app locale when the content is shown.
 * Navigation goes through the shared controller, which is passed to both the top bar and the
 * screen.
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
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Web.WebTranslateScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

internal class WebTranslateRouteContent(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
){
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry){
        TopBarWithBackButton(
            navController,
            stringResource(R.string.website_translation),
            true
        ) { innerPaddingModifier ->

            LaunchedEffect(appLan) {
                LocaleUtils.setLocale(context, appLan) // Update locale when appLan changes
            }

            // Padding from the top bar is applied to AdScreen, so WebTranslateScreen receives a
            // modifier that adds no padding of its own.
            AdScreen(keyName = "screen_8_website_translation_banner", modifier = Modifier.padding(innerPaddingModifier)) {
                WebTranslateScreen(Modifier.padding(), navController = navController)
            }

        }
    }



}
