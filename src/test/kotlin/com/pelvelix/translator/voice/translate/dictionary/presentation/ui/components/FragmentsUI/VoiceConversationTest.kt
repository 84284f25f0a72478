package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.recognize
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.tapOnHome
import com.pelvelix.translator.voice.translate.dictionary.until
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class VoiceConversationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun eachSideSpeechBecomesABubbleInTheOtherSideLanguageAndTheLatestIsSpoken() {
        val spoken = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { spoken += it; ShadowMediaPlayer.MediaInfo() }
        freshInstallOnline()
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
    }
}
