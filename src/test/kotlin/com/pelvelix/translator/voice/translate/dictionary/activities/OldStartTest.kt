/*
 * Walks the first-run flow and the home screen: splash, privacy consent and the eight-item home
 * grid, then the remove-ads offer, app language picker, exit screen, privacy viewer and rating
 * prompt. The started helper reads the next activity a screen asked to start and asserts its
 * class. It returns the intent, so the next screen can be built from it, and chaining these builds
 * moves the tests from screen to screen. Grid items are tapped with tapItem, which lays the list
 * out first so the view holders exist. After each test the old Room database is closed so its
 * singleton does not carry data into the next test.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The old start chain, its home grid and the screens of its drawer. */
@RunWith(RobolectricTestRunner::class)
class OldStartTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startProviders() = startManifestProviders()

    @After
    fun closeDatabase() = closeOldDatabase()

    /**
     * Consumes the next started intent of from and checks its target class by name. The returned
     * intent can seed the next buildActivity call. It fails with a null pointer if nothing was
     * started.
     */
    private fun <T> started(from: android.app.Activity, screen: Class<T>) =
        shadowOf(from).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    @Test
    fun splashLeadsThroughThePrivacyConsentToTheHomeGrid() {
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java).setup().get()
        // Lets three seconds of posted main-looper work run before the splash's next start is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val consent = Robolectric.buildActivity(AppPrivacyPolicyActivity::class.java, started(splash, AppPrivacyPolicyActivity::class.java)).setup().get()
        // Agreeing must both start the home screen and keep the consent, as the last step of this
        // test checks.
        consent.findViewById<View>(R.id.cvAgree).performClick()

        val home = Robolectric.buildActivity(MainActivity::class.java, started(consent, MainActivity::class.java)).setup().get()
        val grid = home.findViewById<RecyclerView>(R.id.recyclerView)
        // The grid has eight items. Positions 0 to 5 open the six listed screens, 6 is the
        // remove-ads offer tested separately, and 7 opens settings.
        assertEquals(8, grid.adapter!!.itemCount)
        listOf(TranslatorActivity::class.java, MagnifierActivity::class.java, VoiceChatTranslatorActivity::class.java,
            TextChatTranslatorActivity::class.java, SavedChatTranslationActivity::class.java,
            HistoryChatTranslationActivity::class.java).forEachIndexed { item, screen ->
            grid.tapItem(item)
            started(home, screen)
        }
        grid.tapItem(7)
        started(home, SettingsActivity::class.java)

        // the consent is kept: the next start goes straight to the grid
        started(Robolectric.buildActivity(AppPrivacyPolicyActivity::class.java).setup().get(), MainActivity::class.java)
    }

    @Test
    fun removeAdsOfferLeavesTheAdsOnWhileUnpaid() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<RecyclerView>(R.id.recyclerView).tapItem(6)
        // The offer is a platform AlertDialog. Its positive button is pressed, and the looper is
        // idled so work posted from that press runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a completed purchase, AdsPolicy must still report that ads are given.
        assertTrue(AdsPolicy(home).shouldGiveAds())
    }

    @Test
    fun chosenAppLanguageIsKeptAndTheHomeScreenReopens() {
        val picker = Robolectric.buildActivity(AppLanguageSelectionActivity::class.java).setup().get()
        // Item 1 of the picker is expected to be Spanish, stored as the code es.
        picker.findViewById<RecyclerView>(R.id.rvLanguages).tapItem(1)
        assertEquals("es", context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("MY_PREFS_APP_LANGUAGE", null))
        // the home grid, started next, shows the Spanish texts
        val home = Robolectric.buildActivity(MainActivity::class.java, started(picker, MainActivity::class.java)).setup().get()
        val grid = home.findViewById<RecyclerView>(R.id.recyclerView)
        // Position 0 is the text translator tile. A Spanish title there shows the stored language
        // is applied when the home screen is built.
        assertEquals("Traductor de texto", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun exitScreenLeavesTheAppOrGoesBackHome() {
        val exit = Robolectric.buildActivity(AppExitActivity::class.java).setup().get()
        // No on the exit screen returns to the home screen instead of leaving.
        exit.findViewById<View>(R.id.noBtn).performClick()
        started(exit, MainActivity::class.java)

        val again = Robolectric.buildActivity(AppExitActivity::class.java).setup().get()
        again.findViewById<View>(R.id.exitBtn).performClick()
        // The exit button is checked by the activity finishing.
        assertTrue(again.isFinishing)
    }

    @Test
    fun privacyViewerLoadsThePrivacyPolicy() {
        val viewer = Robolectric.buildActivity(AppPrivacyViewerActivity::class.java).setup().get()
        // The WebView shadow's last loaded URL must equal the privacy_link string resource.
        assertEquals(viewer.getString(R.string.privacy_link), shadowOf(viewer.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun ratingTheAppOpensItsStorePageAndStopsTheQuestion() {
        // dialogCount is static and survives between tests in one process. It is set to 0 before
        // the home screen is built, so each run starts from the same count.
        InternetDialogHelper.dialogCount = 0
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The default true means this passes only when the positive answer wrote false to
        // RatingKeyApp.
        assertFalse(context.getSharedPreferences("TransRatingPrefs", Context.MODE_PRIVATE).getBoolean("RatingKeyApp", true))
        // Other screens may be started before the store page, so intents are consumed until the
        // first ACTION_VIEW. first() throws if the queue runs out without one.
        val store = generateSequence { shadowOf(home).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=${context.packageName}", store.dataString)
    }
}
