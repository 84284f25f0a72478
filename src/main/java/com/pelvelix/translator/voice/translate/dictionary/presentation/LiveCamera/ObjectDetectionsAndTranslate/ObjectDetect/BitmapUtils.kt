package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ObjectDetect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

// A camera frame (YUV_420_888) as a bitmap.
fun Image.toBitmap(): Bitmap {
    val yBuffer = planes[0].buffer
    val uBuffer = planes[1].buffer
    val vBuffer = planes[2].buffer
    val ySize = yBuffer.remaining()
    val uSize = uBuffer.remaining()
    val vSize = vBuffer.remaining()
    // NV21 keeps the luma, then V and U interleaved.
    val nv21 = ByteArray(ySize + uSize + vSize)
    yBuffer.get(nv21, 0, ySize)
    vBuffer.get(nv21, ySize, vSize)
    uBuffer.get(nv21, ySize + vSize, uSize)
    val out = ByteArrayOutputStream()
    YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 100, out)
    val bytes = out.toByteArray()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

// The part of a frame inside the scan window: the 150 dp band across the middle of the screen.
fun cropBitmap(bitmap: Bitmap, context: Context): Bitmap {
    val metrics = context.resources.displayMetrics
    val share = (150 * metrics.density / metrics.heightPixels).coerceIn(0f, 1f)
    val height = (bitmap.height * share).toInt().coerceAtLeast(1)
    return Bitmap.createBitmap(bitmap, 0, (bitmap.height - height) / 2, bitmap.width, height)
}
