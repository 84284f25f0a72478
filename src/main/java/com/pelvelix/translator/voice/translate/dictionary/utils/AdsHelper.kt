package com.pelvelix.translator.voice.translate.dictionary.utils

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

/**
 * The old screens' ads: the AdMob unit ids (placeholders), the banner, the interstitial shown before a screen
 * opens, and the native ad of the exit screen.
 */
object AdsHelper {
    const val banner_admob_inApp = "banner-ad-unit"
    const val interstitial_admob_inApp = "interstitial-ad-unit"
    private const val native_admob_inApp = "native-ad-unit"

    /** True: the screens load their interstitial ahead; false: they only make it. */
    var priorityControl = true

    fun loadMyAppBanner(container: LinearLayout, adView: AdView) {
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadMyAdMobInterstitialAd(activity: Activity): InterstitialAd {
        val interstitialAd = InterstitialAd(activity)
        interstitialAd.adUnitId = interstitial_admob_inApp
        interstitialAd.loadAd(AdRequest.Builder().build())
        return interstitialAd
    }

    /** Shows the interstitial if it has loaded and opens the screen when it closes; else opens it at once. */
    fun adBeforeNewActivity(activity: Activity, interstitialAd: InterstitialAd?, intent: Intent) {
        if (interstitialAd != null && interstitialAd.isLoaded) {
            interstitialAd.adListener = object : AdListener() {
                override fun onAdClosed() {
                    activity.startActivity(intent)
                }
            }
            interstitialAd.show()
        } else {
            activity.startActivity(intent)
        }
    }

    fun rvAdmobNative(activity: Activity, container: FrameLayout) {
        AdLoader.Builder(activity, native_admob_inApp).forNativeAd { nativeAd ->
            val templateView = TemplateView(activity)
            templateView.setNativeAd(nativeAd)
            container.removeAllViews()
            container.addView(templateView)
        }.build().loadAd(AdRequest.Builder().build())
    }
}
