/*
 * Labels images with ML Kit's default on-device labeler, taking either a bitmap or a Uri. Each
 * method builds an InputImage, passes it to the shared labeler and returns as soon as the task
 * starts. The labels or the error arrive later through the DetectionResultListener, never as a
 * return value.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeler
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.DetectionResultListener
import javax.inject.Inject

class ObjectDetectionRepo @Inject constructor(val context: Context) {

    val labeler: ImageLabeler = ImageLabeling.getClient(
        ImageLabelerOptions.DEFAULT_OPTIONS)

    // Function to detect objects in a bitmap
    suspend fun detectObjects(bitmap: Bitmap, listener: DetectionResultListener) {
        // Rotation 0 labels the bitmap as it stands.
        val image = InputImage.fromBitmap(bitmap, 0)
        labeler.process(image)
            .addOnSuccessListener { labels ->
                listener.onLabelsDetected(labels) // Process the labels
            }
            .addOnFailureListener { e ->
                listener.onDetectionError(e) // Handle errors
            }
    }

    suspend fun detectObjectsFromUri(uri: Uri, listener: DetectionResultListener) {
        // fromFilePath throws IOException if the Uri can't be read; that exception goes to the
        // caller, not the listener.
        val image = InputImage.fromFilePath(context, uri)
        labeler.process(image)
            .addOnSuccessListener { labels ->
                listener.onLabelsDetected(labels) // Process the labels
            }
            .addOnFailureListener { e ->
                listener.onDetectionError(e) // Handle errors
            }
    }
}
