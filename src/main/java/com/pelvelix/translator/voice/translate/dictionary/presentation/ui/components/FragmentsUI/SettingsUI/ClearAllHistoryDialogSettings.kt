/*
 * Shows a confirmation dialog for clearing all history, with the title, message and icon supplied
 * by the caller. Both choices are passed back through callbacks. The composable holds no state of
 * its own, so the caller decides whether it is shown and must hide it from those callbacks.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign

/**
 * Confirm calls only onConfirmation and never onDismissRequest, so a caller that wants the dialog
 * gone after confirming must hide it in that callback as well.
 */
@Composable
fun ClearAllHistoryDialogSettings(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector,
) {
    // The colours are inverted. The container uses primary, while the icon and button backgrounds
    // use onPrimary with primary text, so the labels stay readable on the buttons.
    AlertDialog(
        icon = {
            Icon(
                icon,
                contentDescription = "Example Icon",
                tint = MaterialTheme.colorScheme.onPrimary
            )
        },
        title = {
            Text(
                text = dialogTitle,
                textAlign = TextAlign.Center
            )
        },
        text = {
            Text(
                text = dialogText,
                textAlign = TextAlign.Center
            )
        },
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
                    contentColor = MaterialTheme.colorScheme.primary,
                )
            ) {
                Text("Confirm")
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismissRequest()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    contentColor = MaterialTheme.colorScheme.primary,
                )
            ) {
                // Cancel reuses onDismissRequest, so the caller cannot tell a Cancel tap apart
                // from a tap outside the dialog or a back press.
                Text("Cancel")
            }
        },
        containerColor = MaterialTheme.colorScheme.primary
    )
}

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
