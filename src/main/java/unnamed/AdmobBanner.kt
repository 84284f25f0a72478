/*
 * Shows Google Mobile Ads banners inside Compose by hosting an AdView through AndroidView, with a
 * shimmer placeholder while the request is pending. Both composables follow the same pattern: a
 * remembered integer state, written by the AdListener callbacks, decides the outer Box's height
 * and whether the placeholder is drawn. A failed load collapses the slot to zero height. The two
 * differ only in the reserved slot height and in the ad size given to the AdView.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds.shimmerEffect

@Composable
fun AdmobBanner(adId: String) {
    // Read during composition and captured by the factory lambda, which AndroidView runs only when
    // it creates the view, so the ad size reflects the width at that moment.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // 0 = loading, 1 = loaded, 2 = failed
    val isAdLoaded = remember { mutableStateOf(0) }

    // Reserves 80dp while loading (0) or loaded (1); state 2 gives a height of 0dp, so the slot
    // takes no space in the layout.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isAdLoaded.value == 2) 0.dp else 80.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The shimmer is drawn only in state 0, and since it is declared before the AndroidView it
        // sits underneath the ad view in the Box.
        if (isAdLoaded.value == 0) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .shimmerEffect()
            )
        }
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            factory = { context ->
                AdView(context).apply {
                    // Calculate adaptive banner ad size dynamically based on screen size
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context,
                        screenWidthDp
                    )
                    setAdSize(adSize)
                    this.adUnitId = adId

                    // Load the ad
                    loadAd(AdRequest.Builder().build())
                    // Writes to the remembered mutable state trigger recomposition, so the Box
                    // height and the placeholder update when a callback fires.
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            isAdLoaded.value = 1
                            Log.d("AdmobBanner", "Banner ad loaded")
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            super.onAdFailedToLoad(error)
                            Log.e("AdmobBanner", "Banner ad failed to load: ${error.message}")
                            isAdLoaded.value = 2
                        }
                    }
                }
            }
        )
    }
}

@Composable
fun AdmobLargeAdaptiveBanner(adId: String) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // 0 = loading, 1 = loaded, 2 = failed
    val isAdLoaded = remember { mutableStateOf(0) }

    // Reserves 180dp around an ad requested at 150dp high; state 2 collapses it to 0dp, as in the
    // smaller banner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isAdLoaded.value == 2) 0.dp else 180.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (isAdLoaded.value == 0) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .shimmerEffect()
            )
        }
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                AdView(context).apply {
                    // Calculate adaptive banner ad size dynamically based on screen width
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context,
                        screenWidthDp
                    )

                    // Keep the adaptive width with a fixed height of 150
                    val minAdHeight = 150
                    // Keeps the adaptive width but overrides the height, so an adaptive width of
                    // 360 gives a request for 360 x 150.
                    val adaptiveAdSize = AdSize(adSize.width, minAdHeight) // Set width and height

                    setAdSize(adaptiveAdSize)
                    this.adUnitId = adId

                    // Attached before loadAd below, so the callbacks for this request reach the
                    // listener.
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            isAdLoaded.value = 1
                            Log.d("AdmobLargeAdaptive", "Ad Loaded Successfully")
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            // Switching to 2 removes the shimmer, which shows only for 0, and
                            // shrinks the slot to zero height.
                            isAdLoaded.value = 2
                            Log.e("AdmobLargeAdaptive", "Ad Failed to Load: ${error.message}")
                        }
                    }

                    // Load the ad
                    loadAd(AdRequest.Builder().build())
                }
            }
        )
    }
}
