package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

// a phone's height: "Let's Start" of the trial offer shows whatever the quote
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshProcess() {
        // the Pro screen of an earlier test left it raised (nothing on the way out takes it down)
        TranslateApplication.isInterAdShowing = false
    }

    /** The host moves the process to the background and back; true when the wait dialog was raised on the return. */
    private fun returnToTheApp(): Boolean {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return SharedViewModel.showDialog.value
    }

    @Test
    fun returnToTheForegroundWaitsForTheAdAndGoesOnWhenNoneFills() {
        compose.startHome()
        assertTrue(returnToTheApp())
        compose.waitForIdle()
        assertFalse(SharedViewModel.showDialog.value)
        compose.onNodeWithText("Loading ad…").assertDoesNotExist()
    }

    @Test
    fun aBuyerIsNotShownTheWait() {
        val app = RuntimeEnvironment.getApplication() as TranslateApplication
        val dao = TranslateDB.getDataBase(app).IAPDao()
        runBlocking(Dispatchers.IO) { TranslateDB.getDataBase(app).clearAllTables() }
        compose.startHome()
        // the trial offer has written its row: the store reports the purchase, and the app reads it when it starts
        until { runBlocking(Dispatchers.IO) { dao.getIAPCount() } > 0 }
        runBlocking(Dispatchers.IO) { dao.updateIAP(IAPClass(1, true)) }
        app.onCreate()
        try {
            // once the app has read it, a return to the app shows no wait
            until { !returnToTheApp().also { compose.waitForIdle() } }
        } finally {
            runBlocking(Dispatchers.IO) { TranslateDB.getDataBase(app).clearAllTables() }
        }
    }
}
