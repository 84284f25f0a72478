package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.navigation.NavController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils.isInternetAvailable
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Shows an interstitial, then navigates to the screen matched by name. Work starts in init, so
 * building the object starts it. No network, timeout, load failure, show failure and dismissal all
 * end in the same single navigation.
 */
open class InterAd @Inject constructor(
    var context: Context,
    var name: String,
    val navController: NavController
) {

    private var mInterstitialAd: InterstitialAd? = null
    private val TAG = "HomeActivity090078604"
    private val adRequest = AdRequest.Builder().build()

    /**
     * Set on the first navigation so later paths can't navigate again.
     */
    private var isNavigated = false // Prevent double navigation

    init {
        if (isInternetAvailable(context)) {
            loadAdWithTimeout() // Load the ad with a timeout
        } else {
            checkAndNavigate(name) // Navigate immediately if no internet
        }
    }

    // Load the ad with a timeout
    private fun loadAdWithTimeout() {
        // Main keeps the polling and navigation on the UI thread. This scope is not tied to any
        // lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            // Yields true if the ad arrives within 4000 ms, and null otherwise.
            val adLoaded = withTimeoutOrNull(4000L) { // 4-second timeout
                loadAd()
                // loadAd returns as soon as the load starts, so this polls every 100 ms for
                // onAdLoaded to set the field. On a load failure the field stays null, so the loop
                // runs until timeout, and the later navigation is skipped by isNavigated.
                while (mInterstitialAd == null) delay(100) // Wait for the ad to load
                true // Return true if the ad is loaded
            }

            if (adLoaded == null) {
                Log.d(TAG, "Ad took too long to load. Navigating...")
                checkAndNavigate(name) // Navigate if timeout occurs
            }
        }
    }

    // Load the ad
    private suspend fun loadAd() {
        InterstitialAd.load(context, context.getString(R.string.interstitial_ads_id), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, "Ad failed to load: ${adError.message}")
                mInterstitialAd = null
                checkAndNavigate(name) // Navigate if the ad fails to load
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(TAG, "Ad was loaded.")
                mInterstitialAd = interstitialAd
                if (isNavigated) return // Already moved on; don't show over the destination
                // Shows on load, so callers never need to call showAd themselves.
                showAd() // Show the ad when it loads
            }
        })
    }

    // Show the ad
    fun showAd() {
        // With no loaded ad, this only navigates.
        if (mInterstitialAd != null) {
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed.")
                    // The app-wide showing flag is cleared on both dismissal and show failure.
                    TranslateApplication.isInterAdShowing = false
                    checkAndNavigate(name) // Navigate to the next screen
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Ad failed to show: ${adError.message}")
                    TranslateApplication.isInterAdShowing = false
                    checkAndNavigate(name) // Navigate if the ad fails to show
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad is showing.")
                    TranslateApplication.isInterAdShowing = true
                }
            }
            // The cast needs context to be an Activity, or it throws ClassCastException.
            mInterstitialAd?.show(context as Activity) // Show the ad
        } else {
            checkAndNavigate(name) // Navigate if the ad is null
        }
    }

    // Navigate to the next screen based on the button name
    private fun checkAndNavigate(name: String) {
        // The first caller wins. Later timeout, failure or dismissal calls stop here.
        if (isNavigated) return
        isNavigated = true
        Log.d(TAG, "Navigating to: $name")
        navigateTo(name)
    }

    protected open fun navigateTo(name: String) {
        // Keys are button labels; any other label falls back to Home.
        val route = when (name) {
            "Text Translation" -> Screens.TextAudioTranslate.route + "/ "
            "Voice Translation" -> Screens.Conversation.route
            "Camera Translation" -> Screens.MainCameraButtons.route
            "Translation History" -> Screens.MainHistoryButtons.route
            "Object Translation" -> Screens.MainObjectButtons.route
            "AI Translation" -> Screens.ChatTranslate.route
            "Website Translation" -> Screens.WebTranslate.route
            "File Translation" -> Screens.FileTranslate.route
            "Ask Google AI" -> Screens.Robot.route+"/WorldWar3"
            "Dictionary" -> Screens.Dictionary.route
            "Transcribe" -> Screens.PronuScreen.route
            "Settings" -> Screens.Settings.route
            else -> Screens.Home.route
        }

        navController.navigate(route) {
            // Clears everything above Home but keeps Home, then pushes the new route.
            popUpTo(Screens.Home.route) { inclusive = false }
        }
    }
}
