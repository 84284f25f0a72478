package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context

import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB

internal class ClearAllTablesAction(
    private val context: Context
) {
    /**
     * Empties every table in the database, not only history rows, in a single call.
     */
    suspend operator fun invoke() {
        TranslateDB.getDataBase(context).clearAllTables()
    }
}
