/*
 * Builds the shimmer as a modifier: an endlessly repeating linear animation moves a diagonal
 * three-stop gradient, which is drawn as the background.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Placeholder look of an ad slot while its ad loads: a light band sweeping over a gray box.
fun Modifier.shimmerEffect(): Modifier = composed {
    // composed gives every use of the modifier its own remembered transition, so separate slots
    // animate on their own.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Offset runs from -500 to 1500 in 1200 ms and then jumps back. The light middle stop sits at
    // offset + 250, so it goes from -250 to 1750 px.
    val offset by transition.animateFloat(
        initialValue = -500f,
        targetValue = 1500f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
        label = "shimmerOffset"
    )
    // Start and end share the offset on both axes, so the band runs diagonally. The clamped edge
    // gray fills everything outside the 500 px stretch.
    background(
        Brush.linearGradient(
            colors = listOf(Color(0xFFB8B5B5), Color(0xFFE0E0E0), Color(0xFFB8B5B5)),
            start = Offset(offset, offset),
            end = Offset(offset + 500f, offset + 500f)
        )
    )
}
