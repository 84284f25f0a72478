/*
 * Reads a screen's ad layout as JSON from the remote-config view model, parses it with Gson, and
 * wraps the given content in a full-size column with an optional ad above and below. Each slot's
 * adType chooses the renderer: native formats go through NativeAdViewComposable, banner formats go
 * through BannerAdView, and OFF shows nothing. A failed parse or a missing field turns that slot
 * off, and a missing ad id becomes an empty string.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.Gson
import com.pelvelix.translator.voice.translate.dictionary.Ads.CollapsibleAdmobBanner
import com.pelvelix.translator.voice.translate.dictionary.Ads.CollapsibleAdmobBannerTop
import com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds.CheckAndShowBigNative
import com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds.CheckAndShowSmallNative
import com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds.CheckAndShowSmallNative2
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import unnamed.AdmobBanner
import unnamed.AdmobLargeAdaptiveBanner

/**
 * Catches any parse exception, logs it and returns null, so malformed config behaves like absent
 * config instead of crashing the screen.
 */
fun convertJsonToAdConfig(jsonString: String): AdScreenConfig? {
    return try {
        Gson().fromJson(jsonString, AdScreenConfig::class.java)
    } catch (e: Exception) {
        Log.e("JSON_PARSE_ERROR", "Failed to parse JSON: ${e.message}")
        null
    }
}

/**
 * Ek wrapper composable jo keval content ko andar wrap karega.
 * UI layer isme kuch bhi nahi jaanta, bas likhi hui jagah par ad dikhata hai.
 */
@Composable
fun AdScreen(
    keyName: String = "screen_1_home_screen_native_banner",
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val configVm = hiltViewModel<RemoteConfigViewModel>()
    // collectAsState makes AdScreen recompose whenever the JSON stored for keyName changes, and
    // every recomposition parses it again in the lines below.
    val adConfig = configVm.getJsonForKey(keyName).collectAsState().value
    val topConfigData = convertJsonToAdConfig(adConfig)
    // A null parse result, a missing topAd or a missing adType all resolve to OFF, which hides the
    // top slot.
    val topAdType = topConfigData?.topAd?.adType ?:  AdType.OFF

    val bottomConfigData = convertJsonToAdConfig(adConfig)
    val bottomAdType = bottomConfigData?.bottomAd?.adType ?:  AdType.OFF

    // Each slot parses the same string again, so the ids and types all come from one config.
    val topAdId = convertJsonToAdConfig(adConfig)?.topAd?.adId ?: ""
    val bottomAdId = convertJsonToAdConfig(adConfig)?.bottomAd?.adId ?: ""


    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top Ad: render only when enabled via remote config
        if(topAdType != AdType.OFF)
        {
            MyAdView(adType = topAdType, adId = topAdId, loc = "top")
        }


        // weight(1f) gives the content all the height left after the ads, which pushes the bottom
        // ad to the screen's lower edge.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }

        if(bottomAdType != AdType.OFF)
        {
            MyAdView(adType = bottomAdType, adId = bottomAdId, loc = "bottom")
        }

    }
}

@Composable
fun MyAdView(adType: AdType, adId: String, loc: String) {
    val context = LocalContext.current
    // MyAdView only sorts formats into the native and banner families; the exact widget is chosen
    // one level down.
    when (adType) {
        AdType.SMALL_NATIVE, AdType.MEDIUM_NATIVE, AdType.LARGE_NATIVE ->
            NativeAdViewComposable(
                adId = adId,
                adType = adType
            )

        AdType.ADAPTIVE_BANNER, AdType.LARGE_BANNER, AdType.COLLAPSIBLE_BANNER ->
            BannerAdView(
                adId = adId,
                adType = adType,
                loc = loc
            )

        AdType.OFF -> { /* Kuch nahi karna, ad disabled hai */
        }
    }
}

@Composable
fun BannerAdView(
    adId: String,
    adType: AdType,
    loc: String
) {
    when (adType) {
        AdType.ADAPTIVE_BANNER -> AdmobBanner(adId)


        AdType.LARGE_BANNER -> AdmobLargeAdaptiveBanner(adId = adId)


        // Only the string "top" selects the top collapsible variant; "bottom" or any other loc
        // gets the other one.
        AdType.COLLAPSIBLE_BANNER -> if (loc == "top") {
            CollapsibleAdmobBannerTop(
                adUnitId = adId
            )
        } else {
            CollapsibleAdmobBanner(
                adUnitId = adId
            )
        }


        else -> { // Agar koi ghalat format milta hai to kuch na karein
        }
    }
}

@Composable
fun NativeAdViewComposable(
    adId: String,
    adType: AdType
) {
    // MEDIUM_NATIVE maps to CheckAndShowSmallNative2, and banner types or OFF reaching here render
    // nothing.
    when (adType) {
        AdType.SMALL_NATIVE ->
            CheckAndShowSmallNative(
                screenAdsId = adId
            )

        AdType.MEDIUM_NATIVE ->
            CheckAndShowSmallNative2(
                screenAdsId = adId
            )

        AdType.LARGE_NATIVE ->
            CheckAndShowBigNative(
                adId = adId
            )

        else -> {}
    }


}
