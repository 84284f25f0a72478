/*
 * Covers the text translation screen under Robolectric: typed, spoken and auto-detected input,
 * language swapping, output actions, on-device ML Kit translation and model download. Each test
 * starts from freshInstallOnline, launches Home, and then either uses translateFromHome or opens
 * the Text Translation tile. Stored languages are read through UserLanguageDataStore for the
 * application context. The main looper is advanced by hand wherever the view model delays a store
 * by half a second, because Robolectric's paused looper does not move time on its own.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.until
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class TextTranslationJobTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Obtained from the application context; tests poll its flows with first() to read what the
     * screens stored.
     */
    private val store = UserLanguageDataStore.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun start() = freshInstallOnline()

    @Test
    fun typedEnglishIsTranslatedToSpanish() {
        compose.startHome()
        compose.translateFromHome("good morning")
        // The expected Spanish is what the server rule answers for this English input.
        compose.waitForText("buenos días")
    }

    @Test
    fun anEmptyTextTranslatesNothing() {
        compose.startHome()
        compose.translateFromHome("  ")
        // Input made only of spaces is rejected with a toast rather than translated.
        assertEquals("Please Enter Some Text to Translate", ShadowToast.getTextOfLatestToast())
        // One second of main-looper time lets any delayed save run, so an empty table then means
        // nothing was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(runBlocking { TranslateDB.getDataBase(RuntimeEnvironment.getApplication()).translateDAO().getTranslateText() }.isEmpty())
    }

    @Test
    fun swapExchangesTheTwoLanguages() {
        compose.startHome()
        compose.onNodeWithText("Text Translation").performClick()
        // Menu is the swap control; a fresh install starts from English to Spanish.
        compose.onNodeWithContentDescription("Menu").performClick()
        // the source is stored after the view model's half-second pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Both flows are read into one pair, so the check passes only when the swap stored both
        // sides.
        until { runBlocking { store.sourceLanguage.first() to store.targetLanguage.first() } == ("Spanish" to "English") }
    }

    @Test
    fun autoDetectNamesTheLanguageOfPastedText() {
        compose.startHome()
        compose.onNodeWithText("Text Translation").performClick()
        compose.onNodeWithText("English").performClick()
        compose.waitForText("Auto Detect")
        // the list's view model stores "Auto Detect" after a half-second pause, and is cleared when the list's
        // exit transition ends (after 700 ms on a device): the Compose clock waits while the pause runs
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Auto Detect").performSemanticsAction(SemanticsActions.OnClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        until { runBlocking { store.sourceLanguage.first() } == "Auto Detect" }
        compose.mainClock.autoAdvance = true
        // the text screen then turns detection on
        until { compose.waitForIdle(); runBlocking { store.iwt.first() } }
        // Replacing the field's whole text, rather than appending to it, gives detection a single
        // French sentence.
        compose.onNode(hasSetTextAction()).performTextReplacement("Je voudrais une tasse de café avec du lait, s'il vous plaît.")
        // The detected language is written back as the source language, so the store reads French
        // once detection ends.
        until { compose.waitForIdle(); runBlocking { store.sourceLanguage.first() } == "French" }
    }

    @Test
    fun aSpeechResultBecomesTheSourceText() {
        val home = compose.startHome()
        compose.onNodeWithText("Text Translation").performClick()
        // The mic asks for the system speech recognizer's result; the shadow records the request
        // instead of launching anything.
        compose.onNodeWithContentDescription("MicIcon").performClick()
        val request = shadowOf(home).peekNextStartedActivityForResult()
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // The recognizer is asked for the source language code, en on a fresh install.
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // The result carries two candidates; the wait below shows the first one, good night,
        // becomes the source text.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good night", "good knight")))
        compose.waitForText("good night")
    }

    @Test
    fun theOutputIsSpokenCopiedAndShared() {
        val speech = "https://translate.google.com/translate_tts?ie=UTF-8&q=" + Supports.encodeToURLForm("buenos días") + "&tl=es&client=tw-ob"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech), ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val home = compose.startHome()
        compose.translateFromHome("good morning")
        compose.waitForText("buenos días")

        // The tap must create a player on the exact speech URL and bring it to STARTED.
        compose.onNodeWithContentDescription("Play/Pause Icon").performClick()
        until { players.any { it.dataSource == DataSource.toDataSource(speech) && it.state == ShadowMediaPlayer.State.STARTED } }

        compose.onNodeWithContentDescription("CopyIcon").performClick()
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is read right after the click with no polling, so the copy has to be finished
        // by the time the click returns.
        assertEquals("buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The node with this description starts a chooser whose wrapped intent carries the
        // translation as EXTRA_TEXT.
        compose.onNodeWithContentDescription("volumeIcon").performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals("buenos días", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withBothModelsDownloadedTheTranslationIsMadeOnTheDevice() {
        compose.startHome()
        // Both models are requested before the screen opens, so the screen finds the pair
        // available on the device.
        listOf("en", "es").forEach { RemoteModelManager.getInstance().download(TranslateRemoteModel.Builder(it).build(), DownloadConditions.Builder().build()) }
        compose.onNodeWithText("Text Translation").performClick()
        // no Translate button: the text is translated as it is typed
        compose.onNode(hasText("Translate") and hasClickAction()).assertDoesNotExist()
        compose.onNode(hasSetTextAction()).performTextReplacement("good morning")
        compose.waitForText("buenos días")
    }

    @Test
    fun aModelIsDownloadedOnRequestAndShownAsDownloaded() {
        compose.startHome()
        compose.onNodeWithText("Text Translation").performClick()
        compose.onNodeWithText("English").performClick()
        // Searching narrows the source language list before the download control is clicked.
        compose.onNode(hasSetTextAction()).performTextInput("span")
        // Matching the description together with a click action tells the download control apart
        // from the check that later carries the same description.
        val downloadIcon = hasContentDescription("dfsfc") and hasClickAction()
        compose.onNode(downloadIcon).performClick()
        // the check that replaces it takes no click of its own
        until { compose.onAllNodes(downloadIcon, useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
        // useUnmergedTree finds the check's own node even where it is merged into a parent.
        compose.onNodeWithContentDescription("dfsfc", useUnmergedTree = true).assertExists()
    }
}
