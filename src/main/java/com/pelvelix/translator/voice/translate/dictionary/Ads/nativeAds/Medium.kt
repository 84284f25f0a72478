/*
 * Shows a medium native ad in Compose, but only to users without a recorded in-app purchase.
 * CheckAndShowBigNative reads the purchase flag from the database and asks the view model to load
 * an ad once. It then keeps a local state that picks a shimmer placeholder, the ad, or a short
 * spacer. MediumNativeAd draws whatever ad the view model's flow currently holds, passing it to an
 * inflated view binding.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds

import android.util.Log
import android.view.LayoutInflater
import android.view.View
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.BigAdViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.databinding.TemplateViewBinding

@Composable
fun MediumNativeAd(
    model: BigAdViewModel = hiltViewModel()
) {
    val nativeAd by model.nativeAd.collectAsState()

    // The factory inflates the layout once. The update block runs again whenever nativeAd changes,
    // binding the ad or hiding the view while it is null.
    AndroidView(factory = { TemplateViewBinding.inflate(LayoutInflater.from(it)).root }) { root ->
        nativeAd?.let { ad ->
            root.setNativeAd(ad)
            root.visibility = View.VISIBLE
        } ?: run {
            root.visibility = View.GONE
        }
    }
}


@Composable
fun CheckAndShowBigNative(
    adId: String,
    model: BigAdViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val nativeAd by model.nativeAd.collectAsState()

    var isPurchased by remember { mutableStateOf(false) }

    // Because didTryLoading blocks any retry, state 2 stays in place for as long as this
    // composable remains in composition.
    var adState by remember { mutableStateOf(0) }
    // 0 = Loading, 1 = Loaded, 2 = Failed

    var didTryLoading by remember { mutableStateOf(false) }

    // STEP 1: Check if user purchased
    LaunchedEffect(Unit) {
        val dao = TranslateDB.getDataBase(context).IAPDao()
        // Only the first IAP row is read. With no rows, the user counts as not purchased.
        isPurchased = if (dao.getIAPCount() > 0) {
            dao.getIAP()[0].isPurchased
        } else {
            false
        }
        Log.d("AdDebug", "User isPurchased = $isPurchased")
    }

    // STEP 2: Load ad immediately if not purchased
    LaunchedEffect(isPurchased, nativeAd) {
        // This effect restarts whenever isPurchased or nativeAd changes. The didTryLoading check
        // keeps those restarts from sending a second load request.
        if (!isPurchased && nativeAd == null && !didTryLoading) {
            didTryLoading = true
            adState = 0
            Log.d("AdDebug", "Loading ad for first time")
            model.loadNativeAd(
                context,
                adUnitId = adId,
                onAdLoaded = {
                    adState = 1
                    Log.d("AdDebug", "Ad successfully loaded")
                },
                onAdFailedToLoad = {
                    adState = 2
                    Log.e("AdDebug", "Ad failed to load")
                }
            )
        } else if (nativeAd != null) {
            Log.d("AdDebug", "Ad already loaded, setting state = 1")
            adState = 1
        }
    }

    // STEP 3: Don't show anything if failed or purchased
    if (isPurchased || adState == 2) {
        // A 10 dp spacer takes the place of the 380 dp box, and the early return skips the box
        // entirely.
        Spacer(modifier = Modifier.height(10.dp))
        return
    }

    // STEP 4: Show UI
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(380.dp), // fixed height for ad layout
        contentAlignment = Alignment.TopStart
    ) {
        // Any state other than 0 or 1 leaves the box empty.
        when (adState) {
            0 -> {
                // Loading state
                Log.d("AdDebug", "Showing shimmer")
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .shimmerEffect()
                )
            }
            1 -> {
                // Ad is ready
                Log.d("AdDebug", "Showing native ad")
                // The same model is passed down, so the renderer collects the ad loaded above.
                MediumNativeAd(model = model)
            }
        }
    }
}
