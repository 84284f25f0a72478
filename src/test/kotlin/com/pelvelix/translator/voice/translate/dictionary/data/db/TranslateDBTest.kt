/*
 * Exercises the Room database behind TranslateDB through four DAOs: translations, the settings
 * row, the purchase row and robot chat titles. Before each test every table is emptied and the
 * SQLite autoincrement counters are removed. Ids therefore start again at 1, and the settings and
 * purchase tests can address their rows as id 1. Every call runs inside runBlocking, and the reset
 * runs on the IO dispatcher.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.db

import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPClass
import com.pelvelix.translator.voice.translate.dictionary.data.Models.RobotChatTitlesDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.Models.SettingsEntity
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslateDBTest {
    /**
     * Built once per test instance; clear() empties it before each test.
     */
    private val db = TranslateDB.getDataBase(ApplicationProvider.getApplicationContext())

    @Before
    fun clear() = runBlocking(Dispatchers.IO) {
        // a fresh install: empty tables and ids counted from 1 again
        db.clearAllTables()
        // clearAllTables leaves the AUTOINCREMENT counters kept in sqlite_sequence; deleting those
        // rows restarts ids at 1.
        db.openHelper.writableDatabase.execSQL("delete from sqlite_sequence")
    }

    @Test
    fun translationIsFoundByEitherLanguageAndFavouriteIsKept() = runBlocking {
        val dao = db.translateDAO()
        // The times 2 and 1 set the order checked below: the row added later has the smaller time
        // and comes first.
        dao.addTranslateText(TranslateDBClass(sourceText = "hello", translatedText = "hola", sl = "en", tl = "es", typeTranslate = 0, time = 2))
        dao.addTranslateText(TranslateDBClass(sourceText = "bonjour", translatedText = "guten Tag", sl = "fr", tl = "de", typeTranslate = 0, time = 1))
        // Filtering by es matches the target language and en the source language, so the same row
        // is found either way.
        assertEquals(listOf("hola"), dao.getTranslatedTextForChats("es").map { it.translatedText })
        assertEquals(listOf("hola"), dao.getTranslatedTextForChats("en").map { it.translatedText })
        // ordered by time; an empty filter matches every row
        assertEquals(listOf("guten Tag", "hola"), dao.getTranslatedTextForChats().map { it.translatedText })

        val saved = dao.getTranslatedTextForChats("es").single()
        // isFav is changed on the loaded entity and written back by changeISFav.
        saved.isFav = true
        dao.changeISFav(saved)
        assertTrue(dao.getTranslateText().single { it.translateID == saved.translateID }.isFav)
        // Deleting the favourite leaves only the fr-to-de row.
        dao.deleteItem(saved)
        assertEquals(1, dao.getTranslateText().size)
    }

    @Test
    fun settingsRowIsIdOneAndItsFlagsReadBack() = runBlocking {
        val dao = db.SettingsDao()
        // With an empty table, getSettings and the flag queries return null.
        assertNull(dao.getSettings())
        // no row yet: the flags count as never set
        assertNull(dao.translateHistory())
        assertNull(dao.speakOutput())
        // A default SettingsEntity has translateHistory true and copyOutput false, as read back
        // next.
        dao.addSettings(SettingsEntity())
        assertEquals(true, dao.translateHistory())
        assertEquals(false, dao.copyOutput())
        // id = 1 targets the row just inserted, since the counter was reset.
        dao.updateSettings(SettingsEntity(id = 1, speakOutPut = true, copyOutput = true, translateHistory = false))
        // The update replaces the row's values, so the count stays 1.
        assertEquals(1, dao.getSettingsCount())
        assertEquals(true, dao.speakOutput())
        assertEquals(true, dao.copyOutput())
        assertEquals(false, dao.translateHistory())
    }

    @Test
    fun purchaseRowIsInsertedOnceAndUpdated() = runBlocking {
        val dao = db.IAPDao()
        dao.addAIP(IAPClass(1, false))
        // The second insert with the same id is ignored, since isPurchased stays false; only
        // updateIAP changes it.
        dao.addAIP(IAPClass(1, true))
        assertFalse(dao.getIAP()[0].isPurchased)
        dao.updateIAP(IAPClass(1, true))
        assertEquals(1, dao.getIAPCount())
        assertTrue(dao.getIAP()[0].isPurchased)
    }

    @Test
    fun robotChatsOfTodayAreCounted() = runBlocking {
        val dao = db.robotChatTitlesDAO()
        // The four rows differ in chat id, isSL and time, so the three queries see different
        // subsets: 2 counted for today, 2 for chat a and 3 listed overall.
        dao.addChats(RobotChatTitlesDBClass(chatID = "a", text = "today", isSL = true))
        dao.addChats(RobotChatTitlesDBClass(chatID = "a", text = "reply", isSL = false))
        dao.addChats(RobotChatTitlesDBClass(chatID = "", text = "no chat", isSL = true))
        // Three days back is 3 × 86,400,000 ms before now.
        dao.addChats(RobotChatTitlesDBClass(chatID = "b", text = "old", isSL = true, time = System.currentTimeMillis() - 3L * 86_400_000))
        assertEquals(2, dao.GETROBOTCOUNTFORTODAY())
        assertEquals(2, dao.getChatsByID("a").size)
        assertEquals(3, dao.getChats().size)
    }
}
