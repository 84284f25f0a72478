/*
 * Confirms deleting one history item: it hides the dialog, drops the item from the shown list,
 * deletes it from storage in the background and shows a toast.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConfirmDeleteAction(
    private val openDeleteSingleItemDialog: MutableState<Boolean>,
    private val listData: Ref.ObjectRef<SnapshotStateList<TranslateDBClass>>,
    private val item: TranslateDBClass,
    private val coScope: CoroutineScope,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        openDeleteSingleItemDialog.value = false
        println("Confirmation registered")
        // The element is read from the holder at call time, so the list currently held is changed;
        // remove drops only the first equal entry and does nothing if none matches.
        listData.element.remove(item)
        // The delete runs in a launched coroutine, so the toast below appears without waiting for
        // storage to finish.
        coScope.launch {
            DeleteItemAction(context = context, item = item).invoke()
        }
        Toast.makeText(context, R.string.delete_single_item_Toast, Toast.LENGTH_SHORT).show()
    }
}
