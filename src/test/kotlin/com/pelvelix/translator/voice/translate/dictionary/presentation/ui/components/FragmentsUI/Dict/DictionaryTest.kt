/*
 * Exercises the Dictionary screen, opened from Home after a fresh install. A known word shows its
 * part of speech, definition, synonym and phonetic spelling as served by the dictionary server in
 * StandInServersRule. An unknown word shows the not-found message, and a search with the network
 * off opens the no-internet dialog. The server's request counter tells whether a lookup left the
 * app.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Dict

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.setInternet
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.tapOnHome
import com.pelvelix.translator.voice.translate.dictionary.until
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.servers.DictionaryServer

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class DictionaryTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs before each test, so every test starts on the Dictionary screen with default languages
     * and the network up.
     */
    @Before
    fun open() {
        freshInstallOnline()
        compose.startHome()
        compose.tapOnHome("Dictionary")
    }

    /**
     * The screen has one text field; the search button is found only by its content description
     * because it carries no text.
     */
    private fun lookUp(word: String) {
        compose.onNode(hasSetTextAction()).performTextInput(word)
        compose.onNodeWithContentDescription("Your Icon Description").performClick()
    }

    /**
     * Counts matching nodes instead of asserting, so until can poll it and get false, not an
     * exception, while the result loads.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aWordShowsItsMeaningsFromTheService() {
        lookUp("happy")
        // The part of speech is the first thing awaited; the other checks run once it shows.
        until { shows("adjective") }
        compose.onNodeWithText("marked by good fortune").assertExists()
        compose.onNodeWithText("felicitous").assertExists()
        compose.onNodeWithText("/hˈæpi/").assertExists()
    }

    @Test
    fun anUnknownWordShowsNotFoundAndNoConnectionOpensTheDialogInsteadOfALookup() {
        lookUp("qzxvbnword")
        until { shows("No Definitions Found") }

        // The field still holds the unknown word, so the next tap would search again if the app
        // did not check the connection first.
        setInternet(false)
        compose.onNodeWithContentDescription("Your Icon Description").performClick()
        compose.onNodeWithText("No internet").assertExists()
        // single fails unless exactly one DictionaryServer is registered; a count still at 1 means
        // only the first lookup reached it.
        assertEquals(1, servers.servers.single { it is DictionaryServer }.requests.get())
    }
}
