/*
 * Drives the Website Translation screen under Robolectric: before each test it starts from a fresh
 * online install and opens the screen from Home, keeping the HomeActivity that openFromHome
 * returns. The translate helper types an address and presses Translate. An accepted address is
 * checked through the intent HomeActivity starts next, whose data is the translation service's
 * page for it. An empty or malformed address must show a message and start nothing.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Web

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.openFromHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

// a phone's size: the Home grid shows the feature buttons
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class WebsiteTranslationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var home: HomeActivity

    @Before
    fun openWebsiteTranslation() {
        freshInstallOnline()
        home = compose.openFromHome("Website Translation", Screens.WebTranslate.route)
    }

    private fun translate(address: String) {
        // performTextReplacement replaces whatever the field holds, so a second call in the same
        // test sends only the new address, not one appended to the last.
        compose.onNode(hasSetTextAction()).performTextReplacement(address)
        compose.onNodeWithText("Translate").performClick()
        // Waits until the click's effects, a started intent or an error message, are in place
        // before any assertion reads them.
        compose.waitForIdle()
    }

    @Test
    fun anAddressOpensTranslatedInACustomTab() {
        translate("example.com/news")
        // nextStartedActivity removes the intent it returns, so the read after the second
        // translate gets that call's intent rather than this one again.
        val tab = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        // the page goes through the translation service, into the target language (Spanish by default)
        assertEquals("https://translate.google.com/translate?sl=auto&tl=es&u=example.com/news", tab.dataString)
        // an address with a query goes whole: its query is encoded, not taken as the service's parameters
        translate("example.com/search?q=news&lang=en")
        assertEquals(
            "https://translate.google.com/translate?sl=auto&tl=es&u=example.com/search%3Fq%3Dnews%26lang%3Den",
            shadowOf(home).nextStartedActivity.dataString
        )
    }

    @Test
    fun anEmptyOrMalformedAddressIsRefused() {
        translate("")
        compose.onNodeWithText("Please enter a website address").assertExists()
        // an address naming http but not as its scheme
        translate("http//example.com")
        compose.onNodeWithText("Please enter a valid website address").assertExists()
        // Null means no intent was queued by either refused address; a started tab from either
        // call would have been returned here.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
