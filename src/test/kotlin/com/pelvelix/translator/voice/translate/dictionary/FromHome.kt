package com.pelvelix.translator.voice.translate.dictionary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.speech.RecognizerIntent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.CounterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device's network, with or without internet (what the screens check before a request). */
fun setInternet(online: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { if (online) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/** A fresh install started to Home: empty database, the process's click counter at its start, internet up. */
fun ComposeTestRule.freshHome(): HomeActivity {
    val app = RuntimeEnvironment.getApplication()
    // the application's own start-up read of the purchase row ends before the tables are emptied
    val startUp = TranslateApplication::class.java.getDeclaredField("applicationScope").apply { isAccessible = true }.get(app) as CoroutineScope
    runBlocking(Dispatchers.IO) {
        startUp.coroutineContext.job.children.forEach { it.join() }
        TranslateDB.getDataBase(app).clearAllTables()
    }
    CounterManager.counterNumber = 1
    setInternet(true)
    return startHome()
}

/** Taps the button of Home's grid named [label]. */
fun ComposeTestRule.tapOnHome(label: String) {
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
    onNode(hasText(label) and hasClickAction() and hasAnyAncestor(hasScrollToNodeAction())).performClick()
    waitForIdle()
}

/** Answers the speech recognizer the screen started last with [words]. */
fun Activity.recognize(words: String) {
    val started = shadowOf(this).nextStartedActivityForResult
    check(started.intent.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK,
        Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(words)))
}
