/*
 * Shows the language picker as a navigation destination. It reads a boolean flag from the
 * back-stack arguments and wraps the picker in a back-button top bar. It applies the app language,
 * then hands the flag and controller to ChooseLanguagesForChat.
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
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmecntsUI.ChooseLanguagesForChat
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

internal class ChooseLanguagesDestination(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        // Bundle.getBoolean gives false when "isSL" is absent. The value is null only when the
        // entry has no arguments bundle, and that null goes through to isSl unchanged.
        val isSourceLanguageString = arguments?.getBoolean("isSL")
        TopBarWithBackButton(
            navController = navController,
            title = stringResource(com.pelvelix.translator.voice.translate.dictionary.R.string.choose_language),
            showSearchIcon = false,
        ) { paddingValues ->
            LaunchedEffect(appLan) {
                // Keyed on appLan, so the locale is set when this content first enters composition
                // and again only when appLan changes, not on every recomposition.
                LocaleUtils.setLocale(context, appLan)
            }
            ChooseLanguagesForChat(
                modifier = Modifier.padding(paddingValues),
                isSl = isSourceLanguageString,
                navController = navController,
            )
        }
    }
}
