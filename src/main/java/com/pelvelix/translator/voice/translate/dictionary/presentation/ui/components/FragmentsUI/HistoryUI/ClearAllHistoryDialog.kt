/*
 * Renders a two-button alert dialog whose title, body and icon come from the caller. The OK button
 * calls onConfirmation, while the No button and any outside dismissal both call onDismissRequest.
 * The dialog keeps no visibility state, so it stays on screen until the caller stops composing it,
 * normally from inside those callbacks.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.pelvelix.translator.voice.translate.dictionary.R

@Composable
fun ClearAllHistoryDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector,
) {
    // The dialog container is primary, while the buttons use onPrimary backgrounds with primary
    // text, so they stand out on the primary surface; the icon is tinted onPrimary to match.
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = { onConfirmation() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                // The button labels come from string resources and so follow the device locale,
                // whereas the title and body arrive already resolved.
                Text(
                    text = stringResource(id = R.string.ok),
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismissRequest() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Text(
                    text = stringResource(id = R.string.no),
                )
            }
        },
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = "Example Icon",
                tint = MaterialTheme.colorScheme.onPrimary
            )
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
