package com.pelvelix.translator.voice.translate.dictionary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a crop of a photo, turned upright as the photo's EXIF orientation says.
 */
object ImageSaver {
    /** Returns the path of the saved JPEG, in the app's cache. */
    fun saveRotatedImage(bitmap: Bitmap, context: Context, source: File): String {
        val degrees = when (ExifInterface(source.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val file = File(context.cacheDir, "Crop ${source.nameWithoutExtension}.jpg")
        FileOutputStream(file).use { rotated.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.path
    }
}
