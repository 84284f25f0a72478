/*
 * Defines the Send label for a dialog button, using the theme's primary color so it stands apart
 * from the onPrimary Cancel label.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.AlertDialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets it be passed as button content.
 */
internal val sendButtonContent: @Composable RowScope.() -> Unit = {
    Text(
    text = "Send",
    color = MaterialTheme.colorScheme.primary,
    style = MaterialTheme.typography.labelLarge
    )
}
