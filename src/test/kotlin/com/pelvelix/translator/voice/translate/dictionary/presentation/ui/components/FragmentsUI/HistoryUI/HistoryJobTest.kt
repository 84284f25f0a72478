/*
 * Follows translation history through the full app from Home. A translation made on Text
 * Translation is listed under the Text translation tab, and nothing is stored once the history
 * switch in Settings is off. The detail card's speak, copy, share, favourite and delete actions
 * reach the media player, clipboard, share chooser and database. Clear all history empties the
 * table. Each test starts from freshInstallOnline, and rows are seeded and read through the
 * translate DAO.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.translateFromHome
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.waitForText
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class HistoryJobTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Taken from the application's database when the test instance is built, before start runs;
     * emptying the tables there only removes rows, so the DAO stays usable.
     */
    private val dao = TranslateDB.getDataBase(RuntimeEnvironment.getApplication()).translateDAO()

    @Before
    fun start() = freshInstallOnline()

    /**
     * The top bar's back button is found by this content description.
     */
    private fun back() = compose.onNodeWithContentDescription("Localized description").performClick()

    @Test
    fun aTranslationIsListedInTheTextTab() {
        compose.startHome()
        compose.translateFromHome("good morning")
        // The reply is awaited before going back, so the translation has finished when the history
        // is opened.
        compose.waitForText("buenos días")
        back()
        compose.onNodeWithText("Translation History").performClick()
        compose.onNodeWithText("Text translation").performClick()
        compose.waitForText("good morning")
        compose.onNodeWithText("buenos días").assertExists()
    }

    @Test
    fun nothingIsSavedWithTheHistorySettingOff() {
        // a first visit to Settings: the screen stores its default row and then reads it
        val settings = TranslateDB.getDataBase(RuntimeEnvironment.getApplication()).SettingsDao()
        compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        // Three toggleable nodes means the Settings screen has composed; the third is the history
        // switch.
        until { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 3 }
        // a tap before the stored row is read changes only the default shown; the read then shows "on" again
        val history = { compose.onAllNodes(isToggleable())[2] }
        // Each pass taps the switch only while it shows on, then stops once the stored value is
        // false; a tap undone by the later read is simply made again on a following pass.
        until {
            compose.waitForIdle()
            if (history().fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.On) history().performClick()
            runBlocking { settings.translateHistory() } == false
        }
        back()
        compose.translateFromHome("good morning")
        compose.waitForText("buenos días")
        // Checked after the reply is shown, with history off the table must still be empty.
        assertTrue(runBlocking { dao.getTranslateText() }.isEmpty())
    }

    @Test
    fun theDetailCardSpeaksCopiesSharesMarksAFavouriteAndDeletes() {
        runBlocking { dao.addTranslateText(TranslateDBClass(sourceText = "good morning", translatedText = "buenos días", sl = "en", tl = "es", typeTranslate = 0)) }
        // encodeToURLForm builds the query value, so this URL has the same encoding of the
        // accented text as the one the app requests.
        val speech = "https://translate.google.com/translate_tts?ie=UTF-8&q=" + Supports.encodeToURLForm("buenos días") + "&tl=es&client=tw-ob"
        // Registering a MediaInfo for this source lets the shadow player prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech), ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every shadow player created is kept so the one given the speech URL can be found.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val home = compose.startHome()
        compose.onNodeWithText("Translation History").performClick()
        compose.onNodeWithText("Text translation").performClick()
        compose.waitForText("good morning")
        compose.onNodeWithText("good morning").performClick()
        until { home.navHostController.currentDestination?.route == Screens.SingleCardView.route }

        // the translation's half: the second of each icon
        compose.onAllNodesWithContentDescription("VolumeIcon").onLast().performClick()
        // A player holding that source in STARTED state means the translation's text, not the
        // source's, was spoken.
        until { players.any { it.dataSource == DataSource.toDataSource(speech) && it.state == ShadowMediaPlayer.State.STARTED } }
        compose.onAllNodesWithContentDescription("CopyIcon").onLast().performClick()
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())
        compose.onAllNodesWithContentDescription("ShareIcon").onLast().performClick()
        // The typed overload is deprecated; the untyped call still reads the extra.
        @Suppress("DEPRECATION")
        val shared = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("buenos días", shared.getStringExtra(Intent.EXTRA_TEXT))
        compose.onNodeWithContentDescription("FavoriteIcon").performClick()
        // single also requires that favouriting did not add a second row.
        until { runBlocking { dao.getTranslateText() }.single().isFav }

        compose.onNodeWithContentDescription("DeleteIcon").performClick()
        compose.onNodeWithText("OK").performClick()
        until { runBlocking { dao.getTranslateText() }.isEmpty() }
        // After the delete, the card returns to the History route pattern with its {index}
        // argument.
        assertEquals(Screens.History.route + "/{index}", home.navHostController.currentDestination?.route)
    }

    @Test
    fun clearAllEmptiesTheTables() {
        runBlocking { dao.addTranslateText(TranslateDBClass(sourceText = "good morning", translatedText = "buenos días", sl = "en", tl = "es", typeTranslate = 0)) }
        compose.startHome()
        compose.onNodeWithText("Translation History").performClick()
        compose.onNodeWithText("Text translation").performClick()
        compose.waitForText("good morning")
        compose.onNodeWithText("Clear all history").performClick()
        compose.onNodeWithText("OK").performClick()
        // The list is emptied on screen at once, while the table is polled since the delete is
        // asynchronous.
        compose.onNodeWithText("good morning").assertDoesNotExist()
        until { runBlocking { dao.getTranslateText() }.isEmpty() }
    }
}
