package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

// Asks before leaving the app from Home; outside taps and Back count as Cancel.
@Composable
fun HomeExitDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text("Exit", color = MaterialTheme.colorScheme.onPrimary)
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) {
                Text("Cancel", color = MaterialTheme.colorScheme.onPrimary)
            }
        },
        title = { Text("Exit") },
        text = { Text("Do you want to close the app?") },
        containerColor = MaterialTheme.colorScheme.primary
    )
}
