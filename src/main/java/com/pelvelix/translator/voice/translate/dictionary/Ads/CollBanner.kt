/*
 * Embeds an adaptive banner AdView in Compose, sized to the current screen width and requested as
 * a collapsible banner. The two composables differ only in the collapsible extra, bottom or top.
 * The view is built and loaded once, in the AndroidView factory, so a later recomposition with
 * another adUnitId or width does not reload it.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun CollapsibleAdmobBanner(
    modifier: Modifier = Modifier,
    adUnitId: String = "ca-app-pub-3940256099942544/2014213617"
) {
    // Read during composition because the factory lambda is not composable and cannot read
    // LocalConfiguration.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            AdView(context).apply {
                this.adUnitId = adUnitId
                // The anchored adaptive size takes a width in dp and chooses the height for the
                // current orientation.
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
                setAdSize(adSize)

                val extras = Bundle().apply {
                    // Sent as AdMob network extras, this asks for a collapsible banner anchored at
                    // the bottom.
                    putString("collapsible", "bottom")
                }

                val adRequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()

                loadAd(adRequest)
            }
        }
    )
}

@Composable
fun CollapsibleAdmobBannerTop(
    modifier: Modifier = Modifier,
    adUnitId: String = "ca-app-pub-3940256099942544/2014213617"
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            AdView(context).apply {
                this.adUnitId = adUnitId
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
                setAdSize(adSize)

                val extras = Bundle().apply {
                    // Same request as CollapsibleAdmobBanner, except that the collapsible extra is
                    // top.
                    putString("collapsible", "top")
                }

                val adRequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()

                loadAd(adRequest)
            }
        }
    )
}
