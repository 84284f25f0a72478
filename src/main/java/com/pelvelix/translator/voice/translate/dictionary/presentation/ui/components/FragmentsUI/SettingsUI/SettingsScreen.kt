package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import androidx.compose.runtime.Composable

/**
 * Held as a lambda value so it can fill a composable slot parameter.
 */
internal val settingsScreenSection: @Composable () -> Unit = {
    settingsScreenContent1()
}
