/*
 * Defines the Cancel label for a dialog button, drawn in the theme's onPrimary color with the
 * labelLarge text style.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.AlertDialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver matches a Material 3 button's content slot.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
    text = "Cancel",
    color = MaterialTheme.colorScheme.onPrimary,
    style = MaterialTheme.typography.labelLarge
    )
}
