/*
 * Follows the app's entry from the launcher intent. The splash starts the intro and finishes, and
 * the intro pages through to Home and stores the first-start flag. A second intro then goes
 * straight to Home without showing its pages. The other test opens every Home grid feature and the
 * top bar's actions, checking the route reached or the intent started, and returns to Home between
 * steps.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// a phone's size: the intro's button and the top bar's actions are on screen
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * generateSequence stops at the first null from nextStartedActivity. Each call removes the
     * activity it returns, so a later call sees only starts made since. Intents without a
     * component are dropped.
     */
    private fun started(activity: Activity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    @Test
    fun theLauncherReachesHomeThroughTheSplashAndTheIntroWhichOnlyTheFirstStartShows() {
        startManifestProviders()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // The main looper is advanced seven seconds before the started list is read. The assertion
        // needs the splash to have started the intro within that time.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertEquals(listOf(UserIntroActivity::class.java.name), started(splash.get()))
        assertTrue(splash.get().isFinishing)
        splash.destroy()

        val intro = Robolectric.buildActivity(UserIntroActivity::class.java).setup()
        // The first two pages are passed with Next, and the third shows "Let's Start" in place of
        // Next.
        for (title in listOf("Voice Conversation", "Ask Artificial Intelligence")) {
            compose.onNodeWithText(title).assertExists()
            compose.onNodeWithText("Next").performClick()
        }
        compose.onNodeWithText("Translate Files").assertExists()
        compose.onNodeWithText("Let's Start").performClick()
        compose.waitForIdle()
        assertEquals(HomeActivity::class.java.name, started(intro.get()).first())
        // the intro saves the flag in its view model's scope: the write is let finish before the intro goes
        val flag = ViewModelProvider(intro.get())[UserViewModel::class.java].isItFirstTime
        // Polls until the flag's flow emits false, meaning the write has landed.
        until { runBlocking { flag.first() } == false }
        // the saved flag opens no second Home
        compose.waitForIdle()
        // With the flag saved and the queue drained, any new start here would be a second Home.
        assertEquals(emptyList<String>(), started(intro.get()))
        intro.destroy()

        val again = Robolectric.buildActivity(UserIntroActivity::class.java).setup()
        // The second intro starts Home only after it reads the stored flag, so this polls until a
        // start appears.
        until { compose.waitForIdle(); shadowOf(again.get()).peekNextStartedActivity() != null }
        assertEquals(listOf(HomeActivity::class.java.name), started(again.get()))
        // The intro's pages never showed on this start.
        compose.onNodeWithText("Voice Conversation").assertDoesNotExist()
    }

    @Test
    fun homeOpensEachFeatureFromItsGridAndTheTopBar() {
        val home = compose.startHome()
        // A local function, so each call reads the current destination rather than a saved one.
        fun route() = home.navHostController.currentDestination?.route
        assertEquals(Screens.Home.route, route())
        val grid = mapOf(
            "Text Translation" to Screens.TextAudioTranslate, "Voice Conversation" to Screens.Conversation,
            "Camera Translation" to Screens.MainCameraButtons, "File Translation" to Screens.FileTranslate,
            "Object Translation" to Screens.MainObjectButtons, "Website Translation" to Screens.WebTranslate,
            "AI Translation" to Screens.ChatTranslate, "Ask Google AI" to Screens.Robot,
            "Dictionary" to Screens.Dictionary, "Transcribe" to Screens.PronuScreen,
        )
        for ((label, screen) in grid) {
            compose.onNodeWithText(label).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForIdle()
            // startsWith is used because some routes carry argument placeholders after the base
            // route. The message names the label and the route actually reached.
            assertTrue("$label opened ${route()}", route()!!.startsWith(screen.route))
            // Passing false keeps Home on the stack and pops everything above it. The nav
            // controller is touched on the UI thread.
            compose.runOnUiThread { home.navHostController.popBackStack(Screens.Home.route, false) }
            compose.waitForIdle()
        }

        // the top bar: drawer, rate, settings, pro
        val actions = compose.onAllNodes(hasContentDescription("") and hasClickAction())
        // Index 1 is the rate action, which starts an ACTION_VIEW intent and does not navigate.
        actions[1].performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity.action)
        actions[2].performClick()
        compose.waitForIdle()
        assertEquals(Screens.Settings.route, route())
        compose.runOnUiThread { home.navHostController.popBackStack(Screens.Home.route, false) }
        // The nodes are queried again after returning to Home, and index 3 is the pro action.
        compose.onAllNodes(hasContentDescription("") and hasClickAction())[3].performClick()
        compose.waitForIdle()
        // The Pro route is followed by an argument, so only its prefix with the slash is matched.
        assertTrue(route()!!.startsWith(Screens.Pro.route + "/"))
    }
}
