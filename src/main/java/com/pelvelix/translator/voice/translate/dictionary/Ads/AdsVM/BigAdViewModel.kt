/*
 * Keeps one native ad from the Google Mobile Ads AdLoader in a StateFlow and swaps in a fresh one
 * every 60 seconds. loadNativeAd records the application context, ad unit ID and callbacks, makes
 * the first request and starts a timer loop. The loop calls refreshAd, which rebuilds the same
 * request from those recorded values. A new ad always destroys the one it replaces, and onCleared
 * destroys whatever is left.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BigAdViewModel @Inject constructor() : ViewModel() {

    /**
     * Null before the first load succeeds and after the view model is cleared; otherwise the
     * single ad that is still alive.
     */
    private val _nativeAd = MutableStateFlow<NativeAd?>(null)
    val nativeAd: StateFlow<NativeAd?> = _nativeAd

    private var currentContext: Context? = null
    private var currentAdUnitId: String? = null
    private var onAdLoadedCallback: (() -> Unit)? = null
    private var onAdFailedCallback: (() -> Unit)? = null

    private val refreshIntervalMillis: Long = 60_000L // 60 seconds
    private var refreshJob: Job? = null

    fun loadNativeAd(
        context: Context,
        adUnitId: String,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit
    ) {
        // Recorded before the refresh loop starts, because refreshAd does nothing while the
        // context or ad unit ID is null.
        currentContext = context.applicationContext
        currentAdUnitId = adUnitId
        onAdLoadedCallback = onAdLoaded
        onAdFailedCallback = onAdFailedToLoad

        val adLoaderBuilder = AdLoader.Builder(context, adUnitId)

        adLoaderBuilder.forNativeAd { ad ->
            Log.d("AdDebug", "Ad loaded and setting nativeAd in ViewModel")
            // The old ad is destroyed before the new one is published; on the first load there is
            // nothing to destroy.
            _nativeAd.value?.destroy()
            _nativeAd.value = ad
            onAdLoaded()
        }

        adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("AdDebug", "Ad failed: ${error.message}")
                // A failed load reports through the callback but does not clear an ad that is
                // already shown.
                onAdFailedToLoad()
            }
        })

        val adLoader = adLoaderBuilder.build()
        adLoader.loadAd(AdRequest.Builder().build())

        // Restarts the 60 second timer on every call, so the first refresh always comes a full
        // interval after the latest load.
        startAutoRefresh()
    }

    private fun startAutoRefresh() {
        // Cancels any earlier loop so repeated loads never stack several timers.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // Stops when a later call replaces it or when viewModelScope is cancelled.
            while (true) {
                delay(refreshIntervalMillis)
                refreshAd()
            }
        }
    }

    private fun refreshAd() {
        // If loadNativeAd has never run, the refresh is skipped; absent callbacks become empty
        // lambdas.
        val context = currentContext ?: return
        val adUnitId = currentAdUnitId ?: return
        val onAdLoaded = onAdLoadedCallback ?: {}
        val onAdFailed = onAdFailedCallback ?: {}

        Log.d("AdDebug", "Refreshing ad...")

        val adLoaderBuilder = AdLoader.Builder(context, adUnitId)
        adLoaderBuilder.forNativeAd { ad ->
            Log.d("AdDebug", "Ad reloaded in auto-refresh")
            // Same replacement rule as the first load: release the previous ad, then publish the
            // new one.
            _nativeAd.value?.destroy()
            _nativeAd.value = ad
            onAdLoaded()
        }
        adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("AdDebug", "Auto-refresh failed: ${error.message}")
                // The ad from the last successful load stays in place when a refresh fails.
                onAdFailed()
            }
        })

        val adLoader = adLoaderBuilder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun onCleared() {
        // Releases the remaining ad and resets the flow to null before the scope ends.
        _nativeAd.value?.destroy()
        _nativeAd.value = null
        super.onCleared()
    }
}
