/*
 * Draws a web page screen for a given id: it sets the app locale, then renders WebPage with the
 * navigation controller and the caller's padding, with no ad wrapper.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Web.WebPage

internal class WebPageContent(
    private val appLan: String,
    private val navController: NavHostController,
    private val id: String,
    private val context: Context
) {
    @Composable
    operator fun invoke(innerPaddingModifier: PaddingValues) {
        // Keyed on appLan, so setLocale runs on first composition and again only when the language
        // code changes.
        LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }
        WebPage(navController, id, Modifier.padding(innerPaddingModifier))
    }
}
