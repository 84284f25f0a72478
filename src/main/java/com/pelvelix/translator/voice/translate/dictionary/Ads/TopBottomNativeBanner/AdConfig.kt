/*
 * Gson-parsed ad slot: its identifier and AdType, each null when the JSON omits that key.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("ad_id")
    val adId: String?,
    @SerializedName("ad_type") val adType: AdType?
)
