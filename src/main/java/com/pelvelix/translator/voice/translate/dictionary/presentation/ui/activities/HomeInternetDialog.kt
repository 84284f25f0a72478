/*
 * Draws an alert dialog that can't be dismissed, with a caller-supplied title, text and icon, all
 * centered, on the theme's primary color with onPrimary accents. Its single confirm button calls
 * onConfirmation and shows the label from HomeInternetDialogConfirmText.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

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

@Composable
fun HomeInternetDialog(
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector,
) {
    // Because onDismissRequest does nothing, the dialog closes only when the caller's
    // onConfirmation changes the state that shows it.
    AlertDialog(
        onDismissRequest = {
            // Dismiss requests are ignored; the dialog stays until confirmed.
        },

        confirmButton = {
            TextButton(
                onClick = onConfirmation,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onPrimary),
            ) {
                HomeInternetDialogConfirmText()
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

// Label of the dialog's only button.
@Composable
fun RowScope.HomeInternetDialogConfirmText() {
    // Primary-colored text sits on the button's onPrimary container, reversing the dialog's colors
    // so the button stands out from the primary body.
    Text(text = "OK", color = MaterialTheme.colorScheme.primary)
}
