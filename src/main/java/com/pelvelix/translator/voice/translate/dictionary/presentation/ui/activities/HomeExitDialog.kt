/*
 * Builds the exit confirmation for Home and leaves the actual exit to the caller through
 * onConfirm.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

// Asks before leaving the app from Home; outside taps and Back count as No.
@Composable
fun HomeExitDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {
    // Dismissal and the No button share onCancel, so the caller needs only one handler to close
    // the dialog.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The labels use onPrimary because the container is primary, so the two colors
                // have to change together.
                Text(stringResource(R.string.yes), color = MaterialTheme.colorScheme.onPrimary)
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) {
                Text(stringResource(R.string.no), color = MaterialTheme.colorScheme.onPrimary)
            }
        },
        title = { Text(stringResource(R.string.closing_app_dialog_title)) },
        text = { Text(stringResource(R.string.closing_app_dialog_description)) },
        containerColor = MaterialTheme.colorScheme.primary
    )
}
