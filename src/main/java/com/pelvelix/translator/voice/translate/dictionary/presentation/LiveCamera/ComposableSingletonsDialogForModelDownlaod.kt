package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared button labels for the download dialog. The labels are hard-coded strings, not string
 * resources.
 */
internal val dismissButtonText: @Composable RowScope.() -> Unit = {
		Text(
			"Dismiss",
			color = MaterialTheme.colorScheme.onPrimary,
			style = MaterialTheme.typography.labelLarge
		)
}
internal val downloadModelButtonText: @Composable RowScope.() -> Unit = {
		Text(
			"Download Model",
			color = MaterialTheme.colorScheme.primary,
			style = MaterialTheme.typography.labelLarge
		)
}
