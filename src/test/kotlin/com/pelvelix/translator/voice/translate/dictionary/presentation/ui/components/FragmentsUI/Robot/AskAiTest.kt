/*
 * Drives the Ask Google AI chat screen end to end under Robolectric, with the server rule
 * answering requests and the empty Compose rule attached to the activity that startHome launches.
 * Each test starts from freshInstallOnline, opens the screen from Home, and goes through send,
 * which types into the single text field and taps the send control. The first test checks the
 * reply, the saved chat titles and reopening a saved chat. The second fills the chat table past
 * the daily limit and checks that the Gemini server gets no request.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.RobotChatTitlesDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.tapOnHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.servers.GeminiServer

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AskAiTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun send(message: String) {
        compose.onNode(hasSetTextAction()).performTextInput(message)
        // the send button (its icon shares the microphone's description)
        compose.onAllNodesWithContentDescription("Speak")[1].performClick()
    }

    /**
     * Counts every node whose text matches, so a message plus a reply equal to it gives 2. Callers
     * poll it with until because the reply arrives later.
     */
    private fun bubbles(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    @Test
    fun aMessageGetsTheReplyAndTheSavedChatIsListedAndOpensAgainWhileANewChatIsEmpty() {
        freshInstallOnline()
        val home = compose.startHome()
        compose.tapOnHome("Ask Google AI")
        send("what is a rainbow")
        // the stand-in answers with the message itself: the message and the reply
        until { bubbles("what is a rainbow") == 2 }
        val dao = TranslateDB.getDataBase(home).robotChatTitlesDAO()
        // Waits for two rows in the titles table, so the chat is stored before the screen is left;
        // the drawer listing checked below depends on these rows.
        until { runBlocking { dao.getTitles() }.size == 2 }

        // Leaving through the back dispatcher and tapping the tile again opens a new chat, which
        // must show none of the earlier bubbles.
        home.onBackPressedDispatcher.onBackPressed()
        compose.tapOnHome("Ask Google AI")
        assertEquals(0, bubbles("what is a rainbow"))
        // the closed drawer lists the saved chat
        compose.onAllNodesWithText("What Is A Rainbow")[0].performSemanticsAction(SemanticsActions.OnClick)
        until { bubbles("what is a rainbow") == 2 }
    }

    @Test
    fun pastTheDailyLimitANonBuyerGetsTheLimitDialogThatLeadsToPro() {
        freshInstallOnline()
        val home = compose.startHome()
        val dao = TranslateDB.getDataBase(home).robotChatTitlesDAO()
        // Sixty-one rows under one chat ID, each marked isSL, are stored before the screen opens,
        // so this install is already past the free daily limit.
        runBlocking { repeat(61) { dao.addChats(RobotChatTitlesDBClass(chatID = "earlier", text = "hi", isSL = true)) } }
        compose.tapOnHome("Ask Google AI")
        send("one more")
        compose.onNodeWithText("Free limit reached").assertExists()
        compose.onNodeWithText("Confirm").performClick()
        compose.waitForIdle()
        // Confirm navigates to the Pro destination; the nav controller reports the route pattern,
        // so the isFromHome placeholder stays unfilled in the expected value.
        assertEquals(Screens.Pro.route + "/{isFromHome}", home.navHostController.currentDestination?.route)
        // single fails unless the rule holds exactly one GeminiServer, and a request count of 0
        // shows the message over the limit was never sent.
        assertEquals(0, servers.servers.single { it is GeminiServer }.requests.get())
    }
}
