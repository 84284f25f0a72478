/*
 * Flips a history item's favourite flag, replacing the shown list entry and writing the same
 * flipped copy to storage in a coroutine.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToggleFavoriteAction(
    private val listData: Ref.ObjectRef<SnapshotStateList<TranslateDBClass>>,
    private val item: TranslateDBClass,
    private val coScope: CoroutineScope,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val index = listData.element.indexOf(item)
        // The flag is flipped from item, not the list entry: if item.isFav is false, both the
        // entry and the stored row get true; assigning a new element lets the SnapshotStateList
        // register the change.
        listData.element[index] = listData.element[index].copy(isFav = !item.isFav)
        coScope.launch {
            ChangeFavoriteAction(context, item.copy(isFav = !item.isFav)).invoke()
        }
    }
}
