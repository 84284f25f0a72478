/*
 * Checks that the AI Translation tile on Home opens a screen which sends typed text for the stored
 * target language and shows the reply. On a fresh online install the stored target is Spanish, and
 * the server rule answers the request.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.TranslateGPT

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.tapOnHome
import com.pelvelix.translator.voice.translate.dictionary.until
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AiTranslationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun homeOpensItAndTheTextIsSentForTheStoredTargetLanguage() {
        freshInstallOnline()
        compose.startHome()
        compose.tapOnHome("AI Translation")
        compose.onNode(hasSetTextAction()).performTextInput("good morning")
        // The second node with this description is the control that sends the typed text. The
        // reply is then polled for, since it arrives asynchronously.
        compose.onAllNodesWithContentDescription("MicIcon")[1].performClick()
        // the stand-in AI answers a request for Spanish with Apertium's translation
        until { compose.onAllNodes(hasText("buenos días")).fetchSemanticsNodes().isNotEmpty() }
    }
}
