/*
 * Prepares what a collapsible banner needs, namely an ad request, an adaptive size and a loaded
 * flag, as StateFlows for the UI to collect. The request is built when the view model is created.
 * The size is set by updateAdSize, and the flag changes only through setAdLoaded, which also
 * decides whether a later loadAd rebuilds the request.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CollViewModel @Inject constructor() : ViewModel() {

    private val _adSize = MutableStateFlow<AdSize?>(null)
    val adSize: StateFlow<AdSize?> = _adSize

    private val _adRequest = MutableStateFlow<AdRequest?>(null)
    val adRequest: StateFlow<AdRequest?> = _adRequest

    /**
     * Only setAdLoaded changes this; while it is true, loadAd leaves the existing request alone.
     */
    private val _adLoaded = MutableStateFlow(false)
    val adLoaded: StateFlow<Boolean> = _adLoaded

    /**
     * Starts building the request at creation, while adSize stays null until updateAdSize is
     * called.
     */
    init {
        loadAd()
    }

    fun loadAd() {
        viewModelScope.launch {
            // While not marked loaded, every call publishes a newly built request that replaces
            // the previous one.
            if (!_adLoaded.value) {
                val extras = Bundle().apply {
                    // Request a collapsible banner anchored at the top.
                    putString("collapsible", "top")
                }

                val adRequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()

                _adRequest.value = adRequest
            }
        }
    }

    fun updateAdSize(context: Context, widthDp: Int) {
        // Computes an anchored adaptive banner size for the given width in the current
        // orientation; each call replaces the size stored earlier.
        _adSize.value = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp)
    }

    fun setAdLoaded(isLoaded: Boolean) {
        _adLoaded.value = isLoaded
    }
}
