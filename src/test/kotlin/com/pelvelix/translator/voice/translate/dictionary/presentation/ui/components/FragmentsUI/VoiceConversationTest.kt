package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.os.Looper
import android.speech.RecognizerIntent
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.recognize
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.tapOnHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class VoiceConversationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The chat pair's store outlives a test: each starts from the default English-Spanish pair. */
    @Before
    fun defaultPair() = freshInstallOnline()

    @Test
    fun eachSideSpeechBecomesABubbleInTheOtherSideLanguageAndTheLatestIsSpoken() {
        val spoken = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { spoken += it; ShadowMediaPlayer.MediaInfo() }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val home = compose.startHome()
        compose.tapOnHome("Voice Conversation")
        val mics = { compose.onAllNodesWithContentDescription("voice 1") }

        // the left side speaks English, the right side Spanish (the stored pair)
        mics()[0].performClick()
        home.recognize("good morning")
        until { compose.onAllNodes(hasText("buenos días")).fetchSemanticsNodes().isNotEmpty() }
        mics()[1].performClick()
        home.recognize("el perro")
        until { compose.onAllNodes(hasText("The dog")).fetchSemanticsNodes().isNotEmpty() }

        val tts = "https://translate.google.com/translate_tts?ie=UTF-8&q="
        until { spoken.contains(DataSource.toDataSource(tts + "buenos%20d%C3%ADas&tl=es&client=tw-ob")) }
        until { spoken.contains(DataSource.toDataSource(tts + "The%20dog&tl=en&client=tw-ob")) }
        // each reading frees its player once it has played (1 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val readings = players.filter { it.dataSource != null }
        assertEquals(listOf(State.END, State.END), readings.map { it.state })
    }

    @Test
    fun aLanguagePickedFromASideListIsTheLanguageOfTheNextBubble() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val home = compose.startHome()
        compose.tapOnHome("Voice Conversation")

        // the right side's language card opens its list; the search narrows it to the one picked
        compose.onNodeWithText("Spanish").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("cat")
        compose.onNodeWithText("Spanish").assertDoesNotExist()
        pick(home, "Catalan")
        val mics = { compose.onAllNodesWithContentDescription("voice 1") }
        until { mics().fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(hasText("Spanish")).fetchSemanticsNodes().isEmpty() }

        mics()[0].performClick()
        home.recognize("good morning")
        until { compose.onAllNodes(hasText("bon dia")).fetchSemanticsNodes().isNotEmpty() }

        // "Auto Detect", a source that Home's card offers, swapped to the right side, whose card shows Spanish for
        // it: the right mic listens for Spanish
        val pair = UserLanguageDataStore.getInstance(home)
        runBlocking { pair.storeSL("Auto Detect") }
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Menu").performClick()
        until { runBlocking { pair.targetLanguage.first() } == "Auto Detect" }
        compose.waitForIdle()
        compose.onAllNodes(hasText("Spanish")).assertCountEquals(1)
        mics()[1].performClick()
        val listening = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("es", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
    }

    /**
     * Taps [language] in the open list, which stores it and goes back from the screen's coroutine. On a device that
     * coroutine resumes on the main thread; under the test rule (an unconfined effect dispatcher) it resumes on the
     * store's thread: there the back stack's main-thread check is let pass, while the main thread waits, doing nothing.
     */
    private fun pick(home: HomeActivity, language: String) {
        val platform = DefaultTaskExecutor()
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = platform.executeOnDiskIO(runnable)
            override fun postToMainThread(runnable: Runnable) = platform.postToMainThread(runnable)
            override fun isMainThread() = true
        })
        // the listeners hear of the change once the back stack's lifecycles are set
        val back = CountDownLatch(1)
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            if (destination.route == Screens.Conversation.route) back.countDown()
        }
        home.navHostController.addOnDestinationChangedListener(listener)
        compose.onNodeWithText(language).performSemanticsAction(SemanticsActions.OnClick)
        check(back.await(60, TimeUnit.SECONDS)) { "timed out" }
        home.navHostController.removeOnDestinationChangedListener(listener)
        ArchTaskExecutor.getInstance().setDelegate(null)
    }
}
