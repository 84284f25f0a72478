package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label of the dialog's confirm TextButton
internal val confirmButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Confirm",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelLarge
    )
}

// Label of the dialog's dismiss TextButton
internal val dismissButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Dismiss",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelLarge
    )
}
