/*
 * Shows a Material 3 alert dialog with caller-supplied title, text and icon. Confirm calls
 * onConfirmation, while the Dismiss button and dismissing from outside both call onDismissRequest.
 * Every element uses the onPrimary color.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme.colorScheme
import androidx.compose.material3.MaterialTheme.typography
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun PermissionDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector
) {
    // The dialog does not hide itself. The caller must stop composing it, typically inside the
    // callbacks.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onConfirmation
            ) {
                // The button labels are fixed strings and do not come from the parameters.
                Text("Confirm", color = colorScheme.onPrimary, style = typography.labelLarge)

            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest
            ) {
                Text("Dismiss", color = colorScheme.onPrimary, style = typography.labelLarge)

            }
        },
        icon = {
            Icon(icon, contentDescription = "Example Icon", tint = colorScheme.onPrimary)
        },
        title =
        {

            Text(text = dialogTitle,
                color = colorScheme.onPrimary)

        },
        text = {
            Text(
                text = dialogText,
                color = colorScheme.onPrimary
            )

        }


    )
}
