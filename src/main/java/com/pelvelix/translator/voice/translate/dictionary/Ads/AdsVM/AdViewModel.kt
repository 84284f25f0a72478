/*
 * Loads a native ad into a StateFlow for the UI, then reloads it every minute from a
 * viewModelScope loop. loadNativeAd stores the application context, the ad unit id and both
 * callbacks, and refreshAd reads them back on each tick, so loadNativeAd must run before any
 * refresh can load anything. Each refresh puts the new ad into the flow and destroys the one it
 * replaced, and onCleared destroys whatever ad is left.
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
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdViewModel @Inject constructor() : ViewModel() {
    private val _nativeAd = MutableStateFlow<NativeAd?>(null)
    val nativeAd: StateFlow<NativeAd?> = _nativeAd

    /**
     * Set by loadNativeAd and read by refreshAd; while either is null, a refresh returns without
     * loading.
     */
    private var currentAdUnitId: String? = null
    private var currentContext: Context? = null

    // Refresh every 1 minute (in milliseconds)
    private val refreshIntervalMillis = 60_000L

    // Last load callbacks, reused by auto-refresh
    private var onAdLoadedCallback: (() -> Unit)? = null
    private var onAdFailedCallback: (() -> Unit)? = null

    private var refreshJob: Job? = null

    fun loadNativeAd(
        context: Context,
        adUnitId: String,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit
    ) {
        Log.d("AdDebugSmall", "Starting ad load...")
        // Keeps the application context rather than the one passed in, because the refresh loop
        // reuses it long after this call returns.
        currentContext = context.applicationContext
        currentAdUnitId = adUnitId
        onAdLoadedCallback = onAdLoaded
        onAdFailedCallback = onAdFailedToLoad

        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                Log.d("AdDebugSmall", "Ad loaded successfully")
                // The ad is set before the callback runs, so the callback can already read it from
                // nativeAd.
                _nativeAd.value = ad
                onAdLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("AdDebugSmall", "Ad failed to load: ${error.message}")
                    onAdFailedToLoad()
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())

        // Start auto refresh loop
        startAutoRefresh()
    }

    /**
     * Coroutine-based timer for refreshing ads every refreshIntervalMillis
     */
    private fun startAutoRefresh() {
        // Cancelling first means repeated loadNativeAd calls leave one loop running instead of
        // stacking timers.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // The loop ends only when its job is cancelled, by the next startAutoRefresh or by
            // viewModelScope on clear; delay comes first, so the first refresh runs 60 s after the
            // initial load.
            while (true) {
                delay(refreshIntervalMillis)
                refreshAd()
            }
        }
    }

    private fun refreshAd() {
        val context = currentContext ?: return
        val adUnitId = currentAdUnitId ?: return
        // Falls back to no-op lambdas so that a missing callback does not stop the reload.
        val onLoaded = onAdLoadedCallback ?: {}
        val onFailed = onAdFailedCallback ?: {}

        Log.d("AdDebugSmall", "Refreshing ad...")
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                Log.d("AdDebugSmall", "Ad reloaded successfully (auto-refresh)")
                val previousAd = _nativeAd.value
                _nativeAd.value = ad
                // The identity check keeps the ad just published from being destroyed, and the old
                // ad is destroyed only after the flow points at the new one.
                if (previousAd !== ad) previousAd?.destroy()
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("AdDebugSmall", "Auto-refresh failed: ${error.message}")
                    onFailed()
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun onCleared() {
        // Destroys the ad still shown before the scope closes; viewModelScope cancels the refresh
        // loop on its own.
        _nativeAd.value?.destroy()
        _nativeAd.value = null
        super.onCleared()
    }
}
