/*
 * Passes the given history item, with whatever favourite value the caller set on it, to the
 * translation DAO's changeISFav; it suspends, so callers run it in a coroutine.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context

import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB

internal class ChangeFavoriteAction(
    private val context: Context,
    private val item: TranslateDBClass
) {
    suspend operator fun invoke() {
        TranslateDB.getDataBase(context).translateDAO().changeISFav(item)
    }
}
