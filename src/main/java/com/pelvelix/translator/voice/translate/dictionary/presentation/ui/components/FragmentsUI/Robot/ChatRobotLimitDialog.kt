/*
 * Shows a Material 3 alert dialog whose title, body text and icon come from the caller, with a
 * Confirm button and a Dismiss button. Confirm calls onConfirmation. Dismiss calls
 * onDismissRequest, and so does a back press or a tap outside the dialog. The dialog keeps no
 * visibility state of its own, so the caller must hold a flag and stop composing it to close it,
 * in either callback.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign

@Composable
fun ChatRobotLimitDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector
) {
    // The usual colours are swapped: the container uses primary, so the buttons and icon use
    // onPrimary and the labels use primary, which keeps them readable on the primary background.
    AlertDialog(
        onDismissRequest = {
            onDismissRequest()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirmation()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                )
            ) {
                // Both button labels are fixed strings. The title and body text are passed in by
                // the caller.
                Text(
                    "Confirm",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismissRequest()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                )
            ) {
                // This button shares onDismissRequest with the back-press and outside-tap path, so
                // every way of closing the dialog without confirming runs the same callback.
                Text(
                    "Dismiss",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        },
        icon = {
            Icon(icon, contentDescription = "Example Icon", tint = MaterialTheme.colorScheme.onPrimary)
        },
        title = {
            Text(text = dialogTitle, textAlign = TextAlign.Center)
        },
        text = {
            Text(text = dialogText, textAlign = TextAlign.Center)
        },
        containerColor = MaterialTheme.colorScheme.primary
    )
}
