/*
 * Tests single screens without going through Home: each test sets one composable as the content of
 * a HiltHostActivity and checks it against the data store or database table it reads and writes.
 * start empties every table and resets SQLite's autoincrement counters before the activity is
 * built. Because of that reset, rows inserted by a test get ids from 1, which the settings check
 * relies on. The tests cover language search and pick, a history tab and its delete, the settings
 * switches, and the AI translation reply.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import com.pelvelix.translator.voice.translate.dictionary.HiltHostActivity
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.SettingsEntity
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI.HistoryTabLayout
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI.SettingsScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.TranslateGPT.TranslateGptScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.until
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

// a phone's width: a history row's icons fit beside the language card
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class FeatureScreensTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var host: HiltHostActivity

    @Before
    fun start() {
        startManifestProviders()
        // a fresh install: the database of an earlier test is emptied
        val db = TranslateDB.getDataBase(RuntimeEnvironment.getApplication())
        runBlocking(Dispatchers.IO) {
            db.clearAllTables()
            // clearAllTables leaves the AUTOINCREMENT counters in sqlite_sequence, so this reset
            // is what lets a new settings row get id 1, as SettingsEntity(1, ...) in
            // settingsSwitchesWriteTheSettingsRow expects.
            db.openHelper.writableDatabase.execSQL("delete from sqlite_sequence")
        }
        // setup takes the activity through create, start and resume, so content can be set on it
        // at once.
        host = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
    }

    /**
     * Each call replaces the host's whole content; every test calls it once.
     */
    private fun show(content: @Composable () -> Unit) = host.setContent { content() }

    @Test
    fun languageListFiltersByTheSearchTextAndStoresThePick() {
        val store = UserLanguageDataStore.getInstance(host)
        // English is stored as the source first, so it would be listed if the search did not
        // filter it out.
        runBlocking { store.storeSL("English") }
        show { ChooseLanguagesScreen(Modifier, rememberNavController(), true) }
        // The lower-case "span" still finds "Spanish" while hiding "English", so the filter is
        // case-insensitive and matches within names.
        compose.onNode(hasSetTextAction()).performTextInput("span")
        compose.onNodeWithText("English").assertDoesNotExist()
        compose.onNodeWithText("Spanish").performClick()
        // the pick is stored after the view model's half-second pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The write is asynchronous; until polls the stored source language until the pick
        // arrives.
        until { runBlocking { store.sourceLanguage.first() } == "Spanish" }
        // the store outlives the test: the default pair back for the next one
        runBlocking { store.storeSL("English") }
    }

    @Test
    fun historyListShowsTheRowsOfItsTabAndDeletesOne() {
        val dao = TranslateDB.getDataBase(host).translateDAO()
        runBlocking {
            // One row of each type: typeTranslate 0 here, 1 in the next row, so the tab decides
            // which one is listed.
            dao.addTranslateText(TranslateDBClass(sourceText = "good morning", translatedText = "buenos dias", sl = "en", tl = "es", typeTranslate = 0))
            dao.addTranslateText(TranslateDBClass(sourceText = "from a file", translatedText = "de un archivo", sl = "en", tl = "es", typeTranslate = 1))
        }
        // Tab index 1 lists the typeTranslate 1 row, which the checks below confirm.
        show { HistoryTabLayout(navController = rememberNavController(), initialTabIndex = 1, singleCardVM = SingleCardVM()) }
        until { compose.onAllNodes(hasText("from a file")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("good morning").assertDoesNotExist()

        // With one row shown there is one delete icon; OK confirms the dialog.
        compose.onNodeWithContentDescription("DeleteIcon").performClick()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("from a file").assertDoesNotExist()
        // Only the other tab's row is left in the table.
        until { runBlocking { dao.getTranslateText() }.map { it.sourceText } == listOf("good morning") }
    }

    @Test
    fun settingsSwitchesWriteTheSettingsRow() {
        val dao = TranslateDB.getDataBase(host).SettingsDao()
        // copyOutput is seeded on, so the screen has to show the stored row instead of its
        // defaults.
        runBlocking { dao.addSettings(SettingsEntity(copyOutput = true)) }
        show { SettingsScreen(navController = rememberNavController()) }
        val switches = { compose.onAllNodes(isToggleable()) }
        // the stored row is shown: copy output on
        until { switches()[1].fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.On }

        (0..2).forEach { switches()[it].performClick() }
        // Comparing the whole entity, id 1 included, also shows that the screen updated the one
        // row rather than adding another.
        until { runBlocking { dao.getSettings() } == SettingsEntity(1, speakOutPut = true, copyOutput = false, translateHistory = false) }
    }

    @Test
    fun aiTranslationShowsTheReplyToTheTextSent() {
        // the host's network is up
        val connectivity = host.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The capability goes on the current active network, which is the one a connectivity check
        // would read.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        show { TranslateGptScreen(navController = rememberNavController()) }
        compose.onNode(hasSetTextAction()).performTextInput("good morning")
        // the send button (its icon shares the microphone's description)
        compose.onAllNodesWithContentDescription("MicIcon")[1].performClick()
        // the stand-in AI answers a request for the stored target language (Spanish) with Apertium's translation
        until { compose.onAllNodes(hasText("buenos días")).fetchSemanticsNodes().isNotEmpty() }
        // The sent text stays on screen next to the reply.
        compose.onNodeWithText("good morning").assertExists()
    }
}
