/*
 * Checks that TranslateRepo.fetchHtmlContent returns the translated text and writes a history row
 * only while the stored settings allow it, and that empty input returns an empty string with no
 * request made. The first test flips the settings between two calls, so both branches run against
 * one shared database.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.SettingsEntity
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.TranslatePageServer

@RunWith(RobolectricTestRunner::class)
class TranslateRepoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @get:Rule
    val standIns = StandInServersRule()

    @Test
    fun translatesAndSavesHistoryOnlyWhenTheSettingsAllow() = runBlocking {
        val db = TranslateDB.getDataBase(context)
        db.translateDAO().deleteEverything() // the database outlives a test: no history from earlier ones
        db.SettingsDao().addSettings(SettingsEntity(translateHistory = false))
        assertEquals("La casa es grande.", TranslateRepo().fetchHtmlContent("en", "es", "The house is big.", 0, context))
        // History is off, so the translation above must leave no row behind.
        assertEquals(0, db.translateDAO().getTranslateText().size)

        // id = 1 names the settings row that this update replaces. Only the history flag changes,
        // to true.
        db.SettingsDao().updateSettings(SettingsEntity(id = 1, translateHistory = true))
        val result = TranslateRepo().fetchHtmlContent("en", "es", "I like green apples", 2, context)
        assertEquals("Me gustan las manzanas verdes", result)
        // single() throws on zero rows or on more than one. So exactly one row exists, and it can
        // only come from this second call.
        val saved = db.translateDAO().getTranslateText().single()
        // The four fields are compared as one list, so a failure shows all of them at once.
        assertEquals(listOf(result, "en", "es", 2), listOf(saved.translatedText, saved.sl, saved.tl, saved.typeTranslate))
    }

    @Test
    fun emptyTextMakesNoCall() = runBlocking {
        assertEquals("", TranslateRepo().fetchHtmlContent("en", "es", "", 0, context))
        // The count belongs to the translate page server and stays at 0 only if the empty text
        // returned before any request reached it.
        assertEquals(0, standIns.servers.first { it is TranslatePageServer }.requests.get())
    }
}
