/*
 * Shows the theme chooser as three radio rows, reading and writing the choice through
 * ThemeCheckingViewModel. The current value is the view model's theme LiveData observed as state,
 * so the radio marks redraw whenever the stored theme changes. Cancel and outside taps only close
 * the dialog.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel

/**
 * Picks the app theme: 0 follows the system, 1 is dark, 2 is light, as TranslateTheme reads them.
 * A pick is stored and closes the dialog.
 */
@Composable
fun ThemeDialog(onDismiss: () -> Unit) {
    val themeCheckingViewModel: ThemeCheckingViewModel = hiltViewModel()
    // Starts from the LiveData's current value. That value may be null, and then no row is marked.
    val theme = themeCheckingViewModel.theme.observeAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // Closing here leaves the stored theme as it was.
                Text("Cancel")
            }
        },
        title = {
            Text(text = stringResource(id = R.string.app_theme))
        },
        text = {
            Column {
                // The position in this list is the value changeTheme receives, so reordering the
                // names would change what each row saves.
                listOf("Default", "Dark", "Light").forEachIndexed { index, name ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The choice is saved before onDismiss, which may remove the
                                // dialog from composition.
                                themeCheckingViewModel.changeTheme(index)
                                onDismiss()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With onClick null, the whole row takes the tap. The mark compares the
                        // observed value with this row's index, for example a value of 1 marks
                        // Dark.
                        RadioButton(selected = theme.value == index, onClick = null)
                        Text(text = name)
                    }
                }
            }
        },
        containerColor = MaterialTheme.colorScheme.primary
    )
}
