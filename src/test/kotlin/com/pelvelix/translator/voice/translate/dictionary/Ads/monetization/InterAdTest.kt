/*
 * Checks where InterAd and InterNewAd send a navigation controller when no interstitial loads. A
 * bare Activity hosts a NavHostController whose graph holds only the four routes involved, each
 * with an empty composable. Each check advances the main looper 5 s, past the 4 s timeout, then
 * reads the current route's pattern.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import android.app.Activity
import android.os.Looper
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.inter_nonhome.InterNewAd
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterAdTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * ComposeNavigator must be added before the graph is set, because composable destinations are
     * built with that navigator from the provider.
     */
    private val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = Screens.Home.route) {
            composable(Screens.Home.route) {}
            composable(Screens.TextAudioTranslate.route + "/{sltext}") {}
            composable(Screens.LoaderNonHome.route + "/{name}") {}
            composable(Screens.DetectedObjectShower.route) {}
        }
    }

    private fun routeAfterTheAd(): String? {
        // the interstitial never fills: the loader gives up at its failure or its 4 s timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return navController.currentDestination?.route
    }

    @Test
    fun homeButtonLabelOpensItsFeature() {
        // The Home grid label "Text Translation" should land on the text translation route. The
        // route read back is the pattern, so the sltext argument still shows as a placeholder.
        InterAd(activity, "Text Translation", navController)
        assertEquals(Screens.TextAudioTranslate.route + "/{sltext}", routeAfterTheAd())
    }

    @Test
    fun otherScreensOpenTheRouteTheyNameAndUnknownNamesGoHome() {
        // The loading screen is pushed first, with the target route as its name argument, matching
        // how other screens reach InterNewAd.
        navController.navigate(Screens.LoaderNonHome.route + "/" + Screens.DetectedObjectShower.route)
        InterNewAd(activity, Screens.DetectedObjectShower.route, navController, 1)
        assertEquals(Screens.DetectedObjectShower.route, routeAfterTheAd())
        // the loader left the back stack
        navController.popBackStack()
        assertEquals(Screens.Home.route, navController.currentDestination?.route)

        // "fff" names no route in the graph, so the expected landing place is Home.
        navController.navigate(Screens.LoaderNonHome.route + "/fff")
        InterNewAd(activity, "fff", navController, 1)
        assertEquals(Screens.Home.route, routeAfterTheAd())
    }
}
