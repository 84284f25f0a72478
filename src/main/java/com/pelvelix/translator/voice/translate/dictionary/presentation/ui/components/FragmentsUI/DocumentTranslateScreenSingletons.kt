package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Supplies the Confirm and Dismiss labels for row-scoped slots, both styled with the theme's
 * onPrimary color and labelLarge typography.
 */
object ComposableSingletonsDocumentTranslateScreenKt {
    /**
     * Reads MaterialTheme during composition, so its colors follow whichever theme wraps the
     * caller; the label text is not localized.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = "Confirm", color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelLarge)
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(text = "Dismiss", color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelLarge)
    }
}
