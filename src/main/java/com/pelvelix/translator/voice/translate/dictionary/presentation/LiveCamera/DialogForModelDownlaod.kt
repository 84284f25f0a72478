/*
 * A Material 3 alert built only from callbacks and the language name, which is shown as the title
 * and in the body text. Confirm calls onConfirm, while the dismiss button, back or a tap outside
 * call onDismiss. It keeps no state, so it stays on screen until the caller stops composing it.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

// Asks whether to download the on-device model of a language that has none yet.
@Composable
fun LanguageNotDownloadedDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, language: String) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm, content = downloadModelButtonText) },
        dismissButton = { TextButton(onClick = onDismiss, content = dismissButtonText) },
        title = { Text(language, color = MaterialTheme.colorScheme.onPrimary) },
        text = { Text("The $language model is not downloaded yet. Download it to translate offline.", color = MaterialTheme.colorScheme.onPrimary) },
        containerColor = MaterialTheme.colorScheme.primary
    )
}
