/*
 * Taps each of Home's drawer items and checks that it either navigates to its route or starts an
 * intent with the expected data or text. The tap helper clicks the label, waits for idle and takes
 * the next started activity, returning null when nothing started. Route items are popped after
 * each check, so every tap starts again from Home.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

// a phone's height: "Let's Start" of the trial offer shows whatever the quote
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class HomeDrawerTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun HomeActivity.tap(item: String): Intent? {
        // the grid may show the same label: the drawer comes last
        compose.onAllNodesWithText(item).onLast().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        // nextStartedActivity removes what it returns, so each tap sees only the intent its own
        // click started.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun drawerItemsOpenTheirRoutesAndHandTheirIntentsToTheHost() {
        val home = compose.startHome()
        fun route() = home.navHostController.currentDestination?.route
        // the drawer is Home's: back to Home after each screen it opens
        for ((item, destination) in listOf("Premium version" to Screens.Pro.route + "/{isFromHome}", "Settings" to Screens.Settings.route, "Home" to Screens.Home.route)) {
            home.tap(item)
            assertEquals(destination, route())
            // Pops only the screen the item opened, leaving Home on top for the next tap.
            home.navHostController.popBackStack()
            compose.waitForIdle()
        }

        assertEquals("https://blog.example/p/app-page.html", home.tap("Privacy policy")!!.dataString)
        // The started intent wraps the send intent under EXTRA_INTENT, so the action and text are
        // read from the inner one.
        val share = home.tap("Share app")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Check out this cool app: https://play.google.com/store/apps/details?id=" + home.packageName,
            share.getStringExtra(Intent.EXTRA_TEXT))
        // The item labelled with the store page's web address starts a market-scheme intent for
        // this package.
        assertEquals("market://details?id=" + home.packageName,
            home.tap("https://play.google.com/store/apps/details?id=" + home.packageName)!!.dataString)
        assertEquals("https://play.google.com/store/apps/developer?id=Translator", home.tap("More apps")!!.dataString)

        // Play has no newer version here: nothing is started
        assertNull(home.tap("Update app"))
        // no consent is required, so the privacy options item is left out
        compose.onNodeWithText("Privacy settings").assertDoesNotExist()
    }
}
