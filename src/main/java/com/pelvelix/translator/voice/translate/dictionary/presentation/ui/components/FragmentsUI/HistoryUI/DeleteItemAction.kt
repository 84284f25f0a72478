/*
 * Removes one history item from storage by handing it to the translation DAO's deleteItem; it
 * suspends, so ConfirmDeleteAction launches it in a coroutine.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context

import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB

internal class DeleteItemAction(
    private val context: Context,
    private val item: TranslateDBClass
) {
    suspend operator fun invoke() {
        TranslateDB.getDataBase(context).translateDAO().deleteItem(item)
    }
}
