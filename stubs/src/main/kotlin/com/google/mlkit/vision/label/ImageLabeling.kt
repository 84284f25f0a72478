// Stand-in for ML Kit's image labeling: no labelling model can be had, so the labels are the image's main colours (index 0-9), each with the share of the image it covers as confidence.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import stubs.vision.argbPixels
import stubs.vision.uprightBitmap
import java.io.Closeable

class ImageLabel(val text: String, val confidence: Float, val index: Int)

interface ImageLabeler : Closeable {
    fun process(image: InputImage): Task<List<ImageLabel>>

    override fun close()
}

object ImageLabeling {
    private val COLOURS = listOf("Black", "White", "Gray", "Red", "Orange", "Yellow", "Green", "Blue", "Purple", "Pink")

    /** Colours that cover less of the image than this are left out, unless none covers more. */
    private const val MIN_SHARE = 0.1f

    @JvmStatic
    fun getClient(options: ImageLabelerOptions): ImageLabeler = object : ImageLabeler {
        override fun process(image: InputImage): Task<List<ImageLabel>> {
            val pixels = image.uprightBitmap().argbPixels()
            val counts = IntArray(COLOURS.size)
            pixels.forEach { counts[colourIndex(it)]++ }
            val labels = counts.indices.sortedByDescending { counts[it] }
                .map { ImageLabel(COLOURS[it], counts[it].toFloat() / pixels.size, it) }
            return Tasks.forResult(labels.filterIndexed { rank, label -> rank == 0 || label.confidence >= MIN_SHARE })
        }

        override fun close() {}
    }

    /** The colour class of one pixel, from its brightness, saturation and hue. */
    private fun colourIndex(argb: Int): Int {
        val r = (argb shr 16 and 0xff) / 255f
        val g = (argb shr 8 and 0xff) / 255f
        val b = (argb and 0xff) / 255f
        val max = maxOf(r, g, b)
        val chroma = max - minOf(r, g, b)
        val saturation = if (max == 0f) 0f else chroma / max
        if (max < 0.2f) return 0
        if (saturation < 0.15f) return if (max > 0.85f) 1 else 2
        val hue = when (max) {
            r -> 60 * ((g - b) / chroma).mod(6f)
            g -> 60 * ((b - r) / chroma + 2)
            else -> 60 * ((r - g) / chroma + 4)
        }
        return when {
            hue < 15 || hue >= 345 -> 3
            hue < 45 -> 4
            hue < 70 -> 5
            hue < 170 -> 6
            hue < 260 -> 7
            hue < 320 -> 8
            else -> 9
        }
    }
}
