/*
 * Closes the single-item delete dialog by setting the shared flag to false, as a () -> Unit
 * callback.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import androidx.compose.runtime.MutableState

internal class CloseDeleteDialogAction(
    private val openDeleteSingleItemDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDeleteSingleItemDialog.value = false
    }
}
