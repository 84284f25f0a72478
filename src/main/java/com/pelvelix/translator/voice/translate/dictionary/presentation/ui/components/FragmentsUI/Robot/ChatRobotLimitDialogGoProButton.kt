/*
 * Holds a composable lambda with a RowScope receiver that shows the text "Go Pro" in the theme's
 * primary color and labelLarge style.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Because of the RowScope receiver, this lambda can only be invoked inside a row-scoped content
 * slot.
 */
internal val ChatRobotLimitDialogGoProButton: @Composable RowScope.() -> Unit = {
    Text(
        "Go Pro", color = MaterialTheme.colorScheme.primary, style =
        MaterialTheme.typography.labelLarge
    )
}
