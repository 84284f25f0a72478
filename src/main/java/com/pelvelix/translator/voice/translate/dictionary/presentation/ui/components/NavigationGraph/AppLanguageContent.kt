/*
 * Builds the app-language screen body: a keyed effect applies the stored language, then
 * AppLanguagePicker is drawn inset by the scaffold padding passed to invoke.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI.AppLanguagePicker

internal class AppLanguageContent(
    private val appLan: String,
    private val navController: NavHostController,
    private val context: Context,
) {

    @Composable
    operator fun invoke(
        innerPaddingModifier: PaddingValues
    ) {
        // Keyed on appLan, so the locale call reruns only when that string changes, not on every
        // recomposition that builds a fresh effect object.
        LaunchedEffect(
            appLan,
            AppLanguageLocaleEffect(
                context,
                appLan
            )
        )
        AppLanguagePicker(
            Modifier.padding(innerPaddingModifier),
            navController
        )
    }
}
