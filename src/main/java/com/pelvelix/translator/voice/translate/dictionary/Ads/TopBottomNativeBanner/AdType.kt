/*
 * Ad formats a config slot can request; OFF hides that slot entirely.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner

enum class AdType {
    OFF,
    SMALL_NATIVE,
    MEDIUM_NATIVE,
    LARGE_NATIVE,
    ADAPTIVE_BANNER,
    LARGE_BANNER,
    COLLAPSIBLE_BANNER
}
