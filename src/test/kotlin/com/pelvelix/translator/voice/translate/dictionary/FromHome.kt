/*
 * Provides helpers shared by the tests that drive screens from Home. One sets the shadow network's
 * capabilities, one scrolls to and taps a labelled grid button, and one answers a pending
 * speech-recognition request.
 */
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device's network, with or without internet (what the screens check before a request). */
fun setInternet(online: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A new capabilities object starts empty and gets NET_CAPABILITY_INTERNET only when online is
    // true. It is set on the current active network, so code reading that network's capabilities
    // sees the change.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { if (online) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/** Taps the button of Home's grid named [label]. */
fun ComposeTestRule.tapOnHome(label: String) {
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
    // The match also needs a click action and a scrollable ancestor. That leaves out nodes
    // elsewhere on screen with the same text that are not the grid's buttons.
    onNode(hasText(label) and hasClickAction() and hasAnyAncestor(hasScrollToNodeAction())).performClick()
    waitForIdle()
}

/** Answers the speech recognizer the screen started last with [words]. */
fun Activity.recognize(words: String) {
    val started = shadowOf(this).nextStartedActivityForResult
    // The check fails before any result is delivered if the recorded request was not a speech
    // request.
    check(started.intent.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK,
        Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(words)))
}
