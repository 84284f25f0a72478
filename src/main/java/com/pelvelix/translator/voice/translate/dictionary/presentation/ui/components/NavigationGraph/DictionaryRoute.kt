/*
 * Shows the dictionary destination: a top bar with a back button, titled from the dictionary
 * string resource, whose content is DictScreen wrapped in AdScreen. The nav controller, language
 * code and context are fixed when the route is built. The invoke operator is the composable the
 * navigation graph calls with its transition scope and back stack entry.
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
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Dict.DictScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

class DictionaryRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The bar's inner padding goes to AdScreen, not DictScreen, so the ad wrapper with its
        // fixed placement key lays out inside the bar and DictScreen sits within it. The
        // LaunchedEffect keyed on appLan calls LocaleUtils.setLocale when this content first
        // composes, and again only when appLan changes.
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(id = R.string.dictionary),
            emptyTop = true,
            content = { innerPaddingModifier ->
                LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }
                AdScreen(
                    "screen_11_dictionary_native_banner",
                    Modifier.padding(innerPaddingModifier)
                ) {
                    DictScreen(Modifier.padding(), navController)
                }
            }
        )
    }
}
