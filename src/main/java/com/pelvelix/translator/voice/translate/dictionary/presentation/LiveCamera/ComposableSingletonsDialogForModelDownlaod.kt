package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared button labels for the download dialog. Each key identifies its lambda's group in the
 * composition. The labels are hard-coded strings, not string resources.
 */
internal val dismissButtonText = composableLambdaInstance(
	key = -638405964,
	tracked = false,
	block = @Composable fun RowScope.() {
		Text(
			"Dismiss",
			color = MaterialTheme.colorScheme.onPrimary,
			style = MaterialTheme.typography.labelLarge
		)
	}
)
internal val downloadModelButtonText = composableLambdaInstance(
	key = -694141855,
	tracked = false,
	block = @Composable fun RowScope.() {
		Text(
			"Download Model",
			color = MaterialTheme.colorScheme.primary,
			style = MaterialTheme.typography.labelLarge
		)
	}
)
