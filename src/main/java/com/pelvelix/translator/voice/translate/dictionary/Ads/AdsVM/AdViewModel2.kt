/*
 * Loads one native ad through the Google Mobile Ads AdLoader, publishes it as a StateFlow and
 * reloads it every 60 seconds. loadNativeAd stores the application context, ad unit ID and both
 * callbacks, then starts a refresh loop that reuses those stored values. Each new ad replaces the
 * previous one, which is destroyed, and onCleared destroys the last one.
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

class AdViewModel2 @Inject constructor() : ViewModel() {

    /**
     * Holds at most one live ad; it is null until the first successful load and again after
     * onCleared.
     */
    private val _nativeAd = MutableStateFlow<NativeAd?>(null)
    val nativeAd: StateFlow<NativeAd?> = _nativeAd

    /**
     * Saved by loadNativeAd so refreshAd can rebuild the same request later.
     */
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
        Log.d("AdDebugSmall", "Starting ad load...")

        // Stores the application context rather than the caller's, so the saved value is not tied
        // to an activity's lifetime; all four fields are set before startAutoRefresh runs.
        currentContext = context.applicationContext
        currentAdUnitId = adUnitId
        onAdLoadedCallback = onAdLoaded
        onAdFailedCallback = onAdFailedToLoad

        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                Log.d("AdDebugSmall", "Ad loaded successfully")
                // Destroys the ad being replaced before publishing the new one, so only the newest
                // NativeAd stays alive; on the first load the value is null and nothing is
                // destroyed.
                _nativeAd.value?.destroy()
                _nativeAd.value = ad
                onAdLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("AdDebugSmall", "Ad failed to load: ${error.message}")
                    // On failure the current value of nativeAd is left unchanged.
                    onAdFailedToLoad()
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())

        // Each call restarts the timer: a load at 0 s schedules refreshes at 60 s and 120 s, but a
        // second call at 90 s cancels that job, so the next refresh comes at 150 s.
        startAutoRefresh()
    }

    private fun startAutoRefresh() {
        // Cancelling the previous job keeps only one refresh loop running however often
        // loadNativeAd is called.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // Ends when a later load replaces it or when viewModelScope is cancelled as the ViewModel is cleared.
            while (true) {
                delay(refreshIntervalMillis)
                refreshAd()
            }
        }
    }

    private fun refreshAd() {
        // Returns without loading if no context or ad unit ID has been stored; missing callbacks
        // fall back to no-ops.
        val context = currentContext ?: return
        val adUnitId = currentAdUnitId ?: return
        val onAdLoaded = onAdLoadedCallback ?: {}
        val onAdFailed = onAdFailedCallback ?: {}

        Log.d("AdDebugSmall", "Refreshing ad...")

        // Builds with the stored application context, whereas the first load uses the context
        // passed by the caller.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                Log.d("AdDebugSmall", "Ad reloaded successfully (auto-refresh)")
                _nativeAd.value?.destroy()
                _nativeAd.value = ad
                onAdLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("AdDebugSmall", "Auto-refresh failed: ${error.message}")
                    // A failed refresh keeps the previously loaded ad in nativeAd.
                    onAdFailed()
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun onCleared() {
        // Destroys the last ad and clears the flow, so later reads see null instead of a destroyed
        // ad.
        nativeAd.value?.destroy()
        _nativeAd.value = null
        super.onCleared()
    }
}
