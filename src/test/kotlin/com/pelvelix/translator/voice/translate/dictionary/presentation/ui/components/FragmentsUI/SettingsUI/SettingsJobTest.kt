/*
 * Exercises the Settings screen under Robolectric against a fresh online install that is set up
 * before each test. It covers speaking and copying of output, the theme surviving a recreation,
 * the app language picker, clearing history and the external intents of the lower rows. Tests
 * reach Settings through the first node labelled Settings on Home. They wait on stored state by
 * reading the Room tables and the language DataStore directly, and return through back. One test
 * swaps the Arch task executor so Room's query work runs on a looper thread, and restores the
 * default delegate in finally so later tests get the normal executor.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.Utils.DataStorePrefrenceForLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.translateFromHome
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.waitForText
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    /**
     * Leaves a screen through the node carrying this content description; the tests use it to
     * return to Home.
     */
    private fun back() = compose.onNodeWithContentDescription("Localized description").performClick()

    @Test
    fun speakAndCopyOutputActOnTheNextTranslation() {
        // The URL the player must receive: the translation encoded with the app's own
        // encodeToURLForm, with target language es. It has to equal the player's data source
        // exactly for the comparisons below.
        val speech = "https://translate.google.com/translate_tts?ie=UTF-8&q=" + Supports.encodeToURLForm("buenos días") + "&tl=es&client=tw-ob"
        // Registering media info for this source lets the shadow player accept it. Collecting each
        // created player lets the test find the one that started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech), ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // a first visit: the screen stores its default row and then reads it; a tap before the read changes only
        // the default shown, so each switch is tapped again while the screen still shows it off
        val settings = TranslateDB.getDataBase(RuntimeEnvironment.getApplication()).SettingsDao()
        val home = compose.startHome()
        // The text Settings can appear on more than one node, so the first one is clicked.
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        // Waits until all three switches are composed before their states are read; the loop below
        // only touches the first two.
        until { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 3 }
        until {
            compose.waitForIdle()
            (0..1).forEach { val switch = compose.onAllNodes(isToggleable())[it]
                if (switch.fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.Off) switch.performClick() }
            // The loop ends only when both columns read true from the database, not when the
            // switches merely look on.
            runBlocking { settings.speakOutput() == true && settings.copyOutput() == true }
        }
        back()

        // the test clock resumes the output card's effects on the thread that ends their database query (on a
        // device: the main thread), so the queries run on a thread with a looper, which its toast and player need
        val queries = Handler(HandlerThread("queries").apply { start() }.looper)
        // Only disk IO is rerouted to the queries thread; main-thread posts and the main-thread
        // check keep using the real main looper.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) { queries.post(runnable) }
            override fun postToMainThread(runnable: Runnable) { Handler(Looper.getMainLooper()).post(runnable) }
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
        try {
            compose.translateFromHome("good morning")
            compose.waitForText("buenos días")
            // No tap happens here: the stored setting alone must start a player on the
            // translation's URL.
            until { players.any { it.dataSource == DataSource.toDataSource(speech) && it.state == ShadowMediaPlayer.State.STARTED } }
            val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clipboard likewise gets the translation with no copy tap. until polls because
            // the copy follows the asynchronous query.
            until { clipboard.primaryClip?.getItemAt(0)?.text.toString() == "buenos días" }
        } finally {
            // Passing null puts back ArchTaskExecutor's default executor, even when an assertion
            // above throws.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
    }

    @Test
    fun theThemeChoiceSurvivesARestart() {
        val home = compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        // A fresh install shows the Default theme.
        compose.onNodeWithText("Default").assertExists()
        compose.onNodeWithContentDescription("dskk").performClick()
        compose.onNodeWithText("Dark").performClick()
        compose.waitForText("Dark")
        // Recreating the activity drops its in-memory state, so Dark showing again means the
        // choice was stored. The switch to Light afterwards shows the chooser still works after
        // the restart.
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
        // The first node with this description opens the app language list.
        compose.onAllNodesWithContentDescription("dsk")[0].performClick()
        compose.waitForText("Spanish")
        // the list's view model stores the pick and is cleared when the list's exit transition ends (at once
        // under the test clock): the Compose clock waits until the pick is stored
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Spanish").performSemanticsAction(SemanticsActions.OnClick)
        // The value is polled from the DataStore rather than the screen, since only a stored es
        // proves the pick was saved before the view model could be cleared.
        until { runBlocking { DataStorePrefrenceForLanguages.getInstance(home).appLanguage.first() } == "es" }
        // Auto advance is turned back on so the list's transition and the locale change can run.
        compose.mainClock.autoAdvance = true
        compose.waitForText("Spanish")
        // waitForIdle inside the loop lets recomposition and the configuration change land before
        // each check of the activity's first locale.
        until { compose.waitForIdle(); home.resources.configuration.locales[0].language == "es" }
        // the screens show the Spanish texts: Home's grid, composed again
        back()
        compose.waitForText("Traducción de texto")
    }

    @Test
    fun clearHistoryEmptiesTheTables() {
        val dao = TranslateDB.getDataBase(RuntimeEnvironment.getApplication()).translateDAO()
        val settings = TranslateDB.getDataBase(RuntimeEnvironment.getApplication()).SettingsDao()
        // One history row must exist, so that an empty table afterwards shows the clearing worked.
        runBlocking { dao.addTranslateText(TranslateDBClass(sourceText = "good morning", translatedText = "buenos días", sl = "en", tl = "es", typeTranslate = 0)) }
        compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        // The settings row is written on the first visit. Waiting for it lets the final assertion
        // tell a kept row from one that was never written.
        until { compose.waitForIdle(); runBlocking { settings.getSettings() } != null }
        // The second node with this description is the clear history row; it is scrolled into view
        // before the click, and Confirm answers its dialog.
        compose.onAllNodesWithContentDescription("dsk")[1].performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        until { runBlocking { dao.getTranslateText() }.isEmpty() }
        // the settings row is not history: it stays
        assertNotNull(runBlocking { settings.getSettings() })
    }

    @Test
    fun feedbackPrivacyShareAndRateHandTheirIntentsToTheHost() {
        val home = compose.startHome()
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        // Indices 1 to 4 are clicked in order, and after each click the next started activity is
        // taken off the shadow's queue. started therefore holds the four intents in click order,
        // with null for a click that started nothing.
        val started = (1..4).map {
            compose.onAllNodesWithContentDescription("dsf")[it].performScrollTo().performClick()
            shadowOf(home).nextStartedActivity
        }
        assertEquals(Intent.ACTION_SENDTO, started[0].action)
        assertEquals("mailto", started[0].data!!.scheme)
        // The privacy and rate rows carry their links from string resources as the intents' data.
        assertEquals(home.getString(R.string.privacy_link), started[1].dataString)
        // Share goes through a chooser whose wrapped EXTRA_INTENT carries ACTION_SEND; this form
        // of getParcelableExtra is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, started[2].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(home.getString(R.string.rate_app), started[3].dataString)
    }
}
