/*
 * Hosts AdScreen in a HiltHostActivity, gives its screen key a top and a bottom ad slot through
 * Remote Config defaults, and checks where the wrapped content settles. The semantics tree is
 * searched by hand from the root node of the composed view. The last check advances the main
 * looper 50 ms before each test of the text's top edge, so frames and ad callbacks run between
 * checks.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.pelvelix.translator.voice.translate.dictionary.HiltHostActivity
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.until
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdScreenTest {
    @get:Rule
    val standIns = StandInServersRule()

    /**
     * This is a depth-first search. It returns this node if any of its Text values equals text
     * exactly, otherwise the first match among the children in order, or null when none matches.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? =
        if (config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) this
        else children.firstNotNullOfOrNull { it.find(text) }

    @Test
    fun screenShowsUnderSlotsWhoseAdsDontFill() {
        startManifestProviders()
        val host = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
        // the view model puts the app's defaults in place first; this screen's slots come after them
        ViewModelProvider(host)[RemoteConfigViewModel::class.java]
        // The slots are a SMALL_NATIVE ad on top and an ADAPTIVE_BANNER at the bottom, under the
        // key screen_test_banner that AdScreen is given below.
        val slots = """{"top_ad":{"ad_id":"top-unit","ad_type":"SMALL_NATIVE"},"bottom_ad":{"ad_id":"bottom-unit","ad_type":"ADAPTIVE_BANNER"}}"""
        val defaults = Firebase.remoteConfig.setDefaultsAsync(mapOf("screen_test_banner" to slots))
        // setDefaultsAsync returns a Task; waiting for it to complete keeps AdScreen from reading
        // the key before these defaults are in place.
        until { defaults.isComplete }

        host.setContent { AdScreen("screen_test_banner") { Text("The screen") } }
        // Two levels down: content's first child is the ComposeView that setContent added, and its
        // first child is the root view that exposes the semantics owner.
        val content = (host.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun screen() = content.semanticsOwner.unmergedRootSemanticsNode.find("The screen")
        // the top native slot gives its room back (a 10 dp gap) once its ad fails
        val gap = 10 * host.resources.displayMetrics.density
        // frames run as the clock moves on
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); screen()?.boundsInRoot?.top == gap }
    }
}
