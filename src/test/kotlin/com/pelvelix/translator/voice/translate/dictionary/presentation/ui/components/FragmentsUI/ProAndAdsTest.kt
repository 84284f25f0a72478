/*
 * Tests the paid side of the app: the trial offer at first launch, the Pro screen's plans, a
 * purchase completed through the billing library, and the ads and AI chat limit that depend on it.
 * Helpers set up state the app reads: a text translation interstitial switch in remote config, a
 * network with internet, and chat rows over the daily limit. The test also sets CounterManager's
 * counter, which decides which feature opening goes through the Loader. openTextTranslation
 * records the routes a tap on Home passes through, so an ad step shows up as an extra route.
 * unpaidAgain puts the purchase row, chats, IAP flag and counter back after every test.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.limurse.iap.IapConnector
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPClass
import com.pelvelix.translator.voice.translate.dictionary.data.Models.RobotChatTitlesDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// a phone's height: "Let's Start" of the trial offer shows whatever the quote
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class ProAndAdsTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use looks the database up again from the application.
     */
    private val db get() = TranslateDB.getDataBase(RuntimeEnvironment.getApplication())

    @Before
    fun freshInstall() {
        // Only the tables are emptied here; the data stores keep what earlier tests left.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
    }

    @After
    fun unpaidAgain() {
        // the database and the purchase flag outlive the test: the next one starts unpaid, with no chats
        runBlocking(Dispatchers.IO) {
            // Row 1 is written back as unpaid rather than removed, since isPurchased reads element
            // 0 of getIAP and would fail on an empty table.
            db.IAPDao().updateIAP(IAPClass(1, false))
            db.openHelper.writableDatabase.execSQL("delete from robot")
        }
        TranslateApplication.willShowIAP = true
        CounterManager.counterNumber = 1
    }

    private fun HomeActivity.route() = navHostController.currentDestination?.route

    /**
     * Fails if the IAP table holds no row.
     */
    private fun isPurchased() = runBlocking(Dispatchers.IO) { db.IAPDao().getIAP()[0].isPurchased }

    /**
     * Marks the current active network as having internet, so the app's connectivity check passes.
     */
    private fun networkUp(context: Context) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** Home is entered again with the text translation interstitial switched on in remote config. */
    private fun HomeActivity.homeWithTextTranslationAd() {
        networkUp(this)
        // Every current value is copied as a string and the switch is added, because
        // setDefaultsAsync replaces the whole default map.
        val values = Firebase.remoteConfig.all.mapValues { it.value.asString() } + ("inter_on_text_translation" to "true")
        val defaults = Firebase.remoteConfig.setDefaultsAsync(values)
        // until polls the task until it has completed.
        until { defaults.isComplete }
        navHostController.navigate(Screens.Home.route)
        compose.waitForIdle()
    }

    /** The routes passed through from a tap on Home's text translation button to where it settles. */
    private fun HomeActivity.openTextTranslation(): List<String?> {
        val routes = mutableListOf<String?>()
        // The listener stays registered after return, but each call fills only its own local list.
        navHostController.addOnDestinationChangedListener { _, destination, _ -> routes += destination.route }
        compose.onNodeWithText("Text Translation").performClick()
        // the interstitial never fills: the loader gives up at its failure or its 4 s timeout
        compose.mainClock.advanceTimeBy(5_000)
        compose.waitForIdle()
        // Not inclusive: Home stays on top for the next call.
        navHostController.popBackStack(Screens.Home.route, false)
        compose.waitForIdle()
        // the listener is told the current destination first
        return routes.drop(1).takeWhile { it != Screens.Home.route }
    }

    /** Today's chats over the daily limit, then a message sent to the AI chat; true when the limit dialog opens. */
    private fun HomeActivity.aiChatLimitOpens(): Boolean {
        // 0..60 inserts 61 chat rows, each with its own chat id.
        runBlocking(Dispatchers.IO) { (0..60).forEach { db.robotChatTitlesDAO().addChats(RobotChatTitlesDBClass(chatID = "chat$it", text = "hello", isSL = true)) } }
        networkUp(this)
        navHostController.navigate(Screens.Robot.route + "/WorldWar3")
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput("good morning")
        // the send button (its icon shares the microphone's description)
        compose.onAllNodesWithContentDescription("Speak")[1].performClick()
        // Read once right after the tap, with no polling.
        return compose.onAllNodes(hasText("Free limit reached")).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun trialOfferRotatesTheQuotesAndLetsStartReachesHome() {
        startManifestProviders()
        // Built directly rather than through startHome, so the start destination is the one chosen
        // at first launch.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        compose.waitForIdle()
        assertEquals(Screens.IAPMainRoute.route, home.route())
        // the weekly trial (remote value 1) at the price billing reports after it
        compose.onNode(hasText("Then, just \$2.99/week.", substring = true)).assertExists()

        // The quotes come from the app's own asset file, so the test follows whatever it lists.
        val quotes = JSONArray(home.assets.open("quotes.json").reader().readText())
            .let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("quote") } }
        // single: exactly one quote is on screen at a time.
        fun shown() = quotes.single { compose.onAllNodes(hasText(it, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // a new quote is drawn every 10 s
        val seen = (1..10).map { shown().also { compose.mainClock.advanceTimeBy(10_000) } }.toSet()
        assertTrue(seen.size > 1)

        compose.onNodeWithText("Let's Start").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(Screens.Home.route, home.route())
    }

    @Test
    fun proScreenListsBillingsPricesAndSubscribingLeavesTheUserUnpaid() {
        val home = compose.startHome()
        home.navHostController.navigate(Screens.Pro.route + "/true")
        compose.waitForIdle()
        // The plan names and the prices billing reports for them, as the screen formats them.
        listOf("Silver" to "$ 6.99", "Gold" to "$ 17.99", "Diamond" to "$ 29.99", "Platinum" to "$ 49.99").forEach { (plan, price) ->
            compose.onNodeWithText(plan).assertExists()
            compose.onNodeWithText(price).assertExists()
        }
        compose.onNodeWithText("Start subscription").performScrollTo().performClick()
        compose.waitForIdle()
        // Pressing Start subscription alone leaves the purchase flag false.
        assertFalse(isPurchased())

        // the ads and the AI chat limit stay in force
        home.navHostController.popBackStack()
        // With the counter at 3, the next opening is the one that goes through the Loader, as
        // everyThirdFeatureOpenedPassesThroughTheLoader shows from a count of 1.
        CounterManager.counterNumber = 3
        home.homeWithTextTranslationAd()
        assertEquals(listOf(Screens.Loader.route + "/{name}", Screens.TextAudioTranslate.route + "/{sltext}"), home.openTextTranslation())
        assertTrue(home.aiChatLimitOpens())
    }

    @Test
    fun purchaseCompletedByTheStoreTakesAwayAdsAndTheLimit() {
        val home = compose.startHome()
        home.navHostController.navigate(Screens.Pro.route + "/true")
        compose.waitForIdle()
        // The store completes a one_month purchase; the app's write of the flag is polled for.
        IapConnector.completePurchase("one_month")
        until { isPurchased() }

        home.navHostController.popBackStack()
        CounterManager.counterNumber = 3
        home.homeWithTextTranslationAd()
        // Once purchased, even the third opening goes straight to text translation.
        assertEquals(listOf(Screens.TextAudioTranslate.route + "/{sltext}"), home.openTextTranslation())
        assertFalse(home.aiChatLimitOpens())
    }

    @Test
    fun everyThirdFeatureOpenedPassesThroughTheLoader() {
        val home = compose.startHome()
        home.homeWithTextTranslationAd()
        // the remote counter is 3 (the fallback when the fetch fails too)
        val opened = (1..6).map { home.openTextTranslation() }
        val direct = listOf(Screens.TextAudioTranslate.route + "/{sltext}")
        val throughLoader = listOf(Screens.Loader.route + "/{name}") + direct
        // Openings three and six pass through the Loader; the others go straight to text
        // translation.
        assertEquals(listOf(direct, direct, throughLoader, direct, direct, throughLoader), opened)
    }
}
