package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context

import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB

internal class ClearAllTablesAction(
    private val context: Context
) {
    /**
     * Empties the history tables (translations and pronunciations); the settings and purchase rows stay.
     */
    suspend operator fun invoke() {
        TranslateDB.getDataBase(context).translateDAO().deleteEverything()
        TranslateDB.getDataBase(context).prounceDao().deleteEveryThing()
    }
}
