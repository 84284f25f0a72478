package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.translateFromHome
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.waitForText
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
class SettingsJobTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() = freshInstallOnline()

    private fun back() = compose.onNodeWithContentDescription("Localized description").performClick()

    @Test
    fun theThemeChoiceSurvivesARestart() {
        val home = compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        compose.onNodeWithText("Default").assertExists()
        compose.onNodeWithContentDescription("dskk").performClick()
        compose.onNodeWithText("Dark").performClick()
        compose.waitForText("Dark")
        compose.runOnUiThread { home.recreate() }
        compose.waitForText("Dark")
        compose.onNodeWithContentDescription("dskk").performClick()
        compose.onNodeWithText("Light").performClick()
        compose.waitForText("Light")
    }

    @Test
    fun theAppLanguagePickerChangesTheScreensLanguage() {
        val home = compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        compose.onAllNodesWithContentDescription("dsk")[0].performClick()
        compose.onNodeWithText("Spanish").performClick()
        compose.waitForText("Spanish")
        until { compose.waitForIdle(); home.resources.configuration.locales[0].language == "es" }
    }

    @Test
    fun clearHistoryEmptiesTheTables() {
        val dao = TranslateDB.getDataBase(RuntimeEnvironment.getApplication()).translateDAO()
        runBlocking { dao.addTranslateText(TranslateDBClass(sourceText = "good morning", translatedText = "buenos días", sl = "en", tl = "es", typeTranslate = 0)) }
        compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        compose.onAllNodesWithContentDescription("dsk")[1].performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        until { runBlocking { dao.getTranslateText() }.isEmpty() }
    }

    @Test
    fun feedbackPrivacyShareAndRateHandTheirIntentsToTheHost() {
        val home = compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        val started = (1..4).map {
            compose.onAllNodesWithContentDescription("dsf")[it].performScrollTo().performClick()
            shadowOf(home).nextStartedActivity
        }
        assertEquals(Intent.ACTION_SENDTO, started[0].action)
        assertEquals("mailto", started[0].data!!.scheme)
        assertEquals(home.getString(R.string.privacy_link), started[1].dataString)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, started[2].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(home.getString(R.string.rate_app), started[3].dataString)
    }
}
