/*
 * Holds a composable lambda that draws the ClearAll icon from the default Material icon set.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ClearAll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * No tint is passed, so Icon uses the surrounding content color.
 */
internal val SettingsClearAllIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ClearAll,
        contentDescription = ""
    )
}
