/*
 * Shows native ads in the two small templates. The two public composables differ only in view
 * model, layout and slot height, and hand their view model's load call to one shared slot. The
 * slot reads the purchase row once and loads only when the flow holds no ad yet. A local state
 * then picks shimmer, template or gap.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.AdViewModel
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.AdViewModel2
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import kotlinx.coroutines.flow.StateFlow

@Composable
fun CheckAndShowSmallNative(screenAdsId: String, model: AdViewModel = hiltViewModel()) {
    // A 120 dp slot with the first small template. The load callbacks move the slot to loaded or
    // to failed.
    NativeAdSlot(model.nativeAd, R.layout.template_small, 120.dp) { context, onLoaded, onFailed ->
        model.loadNativeAd(context, screenAdsId, onLoaded, onFailed)
    }
}

@Composable
fun CheckAndShowSmallNative2(screenAdsId: String, model: AdViewModel2 = hiltViewModel()) {
    // A 260 dp slot with the second small template. Its ad comes from AdViewModel2's flow rather
    // than from AdViewModel's.
    NativeAdSlot(model.nativeAd, R.layout.template_small2, 260.dp) { context, onLoaded, onFailed ->
        model.loadNativeAd(context, screenAdsId, onLoaded, onFailed)
    }
}

/**
 * The steps of CheckAndShowBigNative for the smaller templates: nothing for buyers, a shimmer while
 * the ad loads, the template once it has loaded, a small gap when it fails.
 */
@Composable
private fun NativeAdSlot(
    nativeAdFlow: StateFlow<NativeAd?>,
    layout: Int,
    height: Dp,
    load: (Context, () -> Unit, () -> Unit) -> Unit
) {
    val context = LocalContext.current
    // Recomposes the slot whenever the view model publishes a new ad or clears it.
    val nativeAd by nativeAdFlow.collectAsState()
    // Starts as false, so the shimmer or template shows until the purchase check below has run.
    var isPurchased by remember { mutableStateOf(false) }
    // 0 = Loading, 1 = Loaded, 2 = Failed
    var adState by remember { mutableStateOf(if (nativeAd != null) 1 else 0) }

    // The Unit key runs this check and load once each time the slot enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        val dao = TranslateDB.getDataBase(context).IAPDao()
        // Counts as bought only when a row exists and its first row is marked purchased. With an
        // empty table, && stops before index 0 is read.
        isPurchased = dao.getIAPCount() > 0 && dao.getIAP()[0].isPurchased
        // An ad already in the flow skips loading; adState then began at 1.
        if (!isPurchased && nativeAd == null) {
            // Success sets 1 and the template shows the flow's ad. Failure sets 2 and turns the
            // slot into a gap.
            load(context, { adState = 1 }, { adState = 2 })
        }
    }

    // Buyers and failed loads both get only a 10 dp spacer instead of the slot.
    if (isPurchased || adState == 2) {
        Spacer(modifier = Modifier.height(10.dp))
        return
    }
    // The fixed height keeps the shimmer and the template the same size, so the layout doesn't
    // jump when the ad arrives.
    Box(modifier = Modifier.fillMaxWidth().height(height)) {
        if (adState == 0) {
            Box(modifier = Modifier.fillMaxSize().shimmerEffect())
        } else {
            // The factory inflates the template once. The update block runs again when nativeAd
            // changes, binds the new ad and skips a null one.
            AndroidView(factory = { LayoutInflater.from(it).inflate(layout, null) as TemplateView }) { root ->
                nativeAd?.let { root.setNativeAd(it) }
            }
        }
    }
}
