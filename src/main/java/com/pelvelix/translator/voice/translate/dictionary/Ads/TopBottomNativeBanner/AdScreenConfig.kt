/*
 * Pairs one screen's top and bottom ad slots, which Gson maps from the top_ad and bottom_ad keys.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner

import com.google.gson.annotations.SerializedName

data class AdScreenConfig(
    @SerializedName("top_ad")
    val topAd: AdConfig,
    @SerializedName("bottom_ad")
    val bottomAd: AdConfig
)
