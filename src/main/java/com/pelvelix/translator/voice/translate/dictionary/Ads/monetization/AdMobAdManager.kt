/*
 * Loads one interstitial ad with the splash ad unit id and shows it as soon as it loads; each call
 * starts its own load, and nothing is kept between calls.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pelvelix.translator.voice.translate.dictionary.R

object AdMobAdManager {

    fun loadAndShowInterAD(context: Context) {
        val TAG = "MainActivity"
        // This is local to each call, so only this call's callback can reach the loaded ad.
        var mInterstitialAd: InterstitialAd? = null
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(context, context.getString(R.string.splash_interstitial_ads_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString()) // Use toString() for detailed error info
                    mInterstitialAd = null // Ensure the ad is null if loading fails
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd // Set the loaded ad
                    // Callers must pass an Activity as the context, because this cast throws for
                    // any other Context.
                    mInterstitialAd?.show(context as Activity) // Show the ad immediately
                }
            })
    }
}
