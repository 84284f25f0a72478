/*
 * Opens the single-item delete dialog by setting the shared flag to true; CloseDeleteDialogAction
 * and ConfirmDeleteAction set it back.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import androidx.compose.runtime.MutableState

internal class OpenDeleteDialogAction(
    private val openDeleteSingleItemDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDeleteSingleItemDialog.value = true
    }
}
