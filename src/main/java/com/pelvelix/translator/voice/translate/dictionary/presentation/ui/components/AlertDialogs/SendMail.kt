/*
 * Shows a feedback dialog that collects a message and hands it, with a fixed subject, to an app
 * that handles mailto links. The typed text lives only in remembered state, so it is lost once the
 * dialog leaves composition. Sending never waits for the mail app's result, and the dialog closes
 * right after the launch attempt.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.AlertDialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * Feedback mail: the typed message goes to gmail through the user's mail app. Send and Cancel both
 * end in onDismiss.
 */
@Composable
fun EmailDialog(gmail: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Starts empty. An empty message is still passed on as EXTRA_TEXT if Send is pressed.
    var message by remember { mutableStateOf("") }
    // Tapping outside or Back also calls onDismiss, which drops the typed message.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The
                        // address is put in as given, with no encoding.
                        data = Uri.parse("mailto:$gmail")
                        // The subject comes from context.getString because this click handler runs
                        // outside composition, where stringResource cannot be called.
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback2))
                        putExtra(Intent.EXTRA_TEXT, message)
                    }
                    try {
                        // When no app handles the intent, the ActivityNotFoundException is caught
                        // and control goes on to onDismiss, so the dialog still closes.
                        context.startActivity(emailIntent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    onDismiss()
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onPrimary),
                content = sendButtonContent
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = cancelButtonContent)
        },
        title = {
            Text(text = stringResource(R.string.feedback_email))
        },
        text = {
            OutlinedTextField(value = message, onValueChange = { message = it })
        },
        containerColor = MaterialTheme.colorScheme.primary
    )
}
