// Helpers of the vision stand-ins: the upright bitmap of an ML Kit InputImage, its pixels, and a PNG of it for the host's tools.
package stubs.vision

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.internal.ImageConvertUtils
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

internal fun InputImage.uprightBitmap(): Bitmap =
    bitmapInternal?.takeIf { rotationDegrees == 0 } ?: ImageConvertUtils.getInstance().getUpRightBitmap(this)

internal fun Bitmap.argbPixels(): IntArray = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }

/** Writes the bitmap as a PNG through Java2D, which works whichever way the host draws bitmaps. */
internal fun Bitmap.toPngFile(): File {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    image.setRGB(0, 0, width, height, argbPixels(), 0, width)
    return File.createTempFile("image", ".png").also { ImageIO.write(image, "png", it) }
}
