/*
 * Drives the Transcribe feature from Home under Robolectric. Text typed there and pronounced must
 * reach the media player as a speech URL carrying that text and its language. It must also be
 * saved to the pronunciation table and then be listed under the Transcribe tab of Translation
 * History. A media info provider records every data source the shadow player is asked to prepare,
 * so the test can wait for the exact URL rather than for playback.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.SettingsEntity
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.tapOnHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class PronunciationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun enteredTextIsSpokenInItsLanguageAndListedInTheTranscribeHistory() {
        // Filled by the media info provider with each source the player prepares, in order;
        // repeats are kept, which the contains check below tolerates.
        val spoken = mutableListOf<DataSource>()
        // Returning an empty MediaInfo for every source lets the shadow player prepare any URL
        // instead of failing on one it was not told about.
        ShadowMediaPlayer.setMediaInfoProvider { spoken += it; ShadowMediaPlayer.MediaInfo() }
        freshInstallOnline()
        val home = compose.startHome()
        val db = TranslateDB.getDataBase(home)
        // the settings row, as the Settings screen writes it (the history's output card reads it)
        runBlocking { db.SettingsDao().addSettings(SettingsEntity()) }
        compose.tapOnHome("Transcribe")
        compose.onNode(hasSetTextAction()).performTextInput("good morning")
        compose.onNodeWithText("Pronounce").performClick()
        // The space in the typed text arrives as %20, and tl=en matches the source language
        // English that freshInstallOnline stores.
        until { spoken.contains(DataSource.toDataSource("https://translate.google.com/translate_tts?ie=UTF-8&q=good%20morning&tl=en&client=tw-ob")) }

        // The saved row is awaited before leaving the screen, so the history is not opened ahead
        // of the write.
        until { runBlocking { db.prounceDao().getOri() }.isNotEmpty() }
        home.onBackPressedDispatcher.onBackPressed()
        compose.tapOnHome("Translation History")
        // Inside Translation History this label names the tab, not the Home button tapped earlier.
        compose.onNodeWithText("Transcribe").performClick()
        until { compose.onAllNodes(hasText("good morning")).fetchSemanticsNodes().isNotEmpty() }
    }
}
