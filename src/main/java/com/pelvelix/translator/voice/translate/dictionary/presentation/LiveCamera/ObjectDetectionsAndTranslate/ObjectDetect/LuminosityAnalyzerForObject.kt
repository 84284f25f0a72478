/*
 * Runs ML Kit image labelling on camera frames and reports the first label's text and then its
 * index through two callbacks. Each frame's image is converted to a bitmap, passed through
 * cropBitmap, and labelled on a new thread with a freshly created default labeler. The frame stays
 * open until the labelling task completes.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ObjectDetect

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions

class LuminosityAnalyzerForObject(
    private val context: Context,
    private val indexLis: (Int) -> Unit,
    private val listener: (String) -> Unit
) :
    ImageAnalysis.Analyzer {

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val img = imageProxy.image
        // A frame with no backing image is closed at once so CameraX can deliver the next one.
        if (img == null) {
            imageProxy.close()
            return
        }
        Thread {
            val bitmap = cropBitmap(img.toBitmap(), context = context)
            val bitmapToFrame = InputImage.fromBitmap(bitmap, 0)

            val labeler = ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS)

            labeler.process(bitmapToFrame).addOnSuccessListener {
                if (it.size > 0) {
                    listener(it[0].text)
                    Log.d("dfgvdadrvdrv", "analyze: ${it[0].index}")
                    indexLis(
                        it[0].index
                    )
                }
            }.addOnFailureListener { e ->
                Log.d("DSAFFSF", "analyze:error", e)

            }.addOnCompleteListener {
                // Runs after both success and failure, so the labeler and frame are always
                // released; until then, the default keep-latest strategy delivers no new frame.
                labeler.close()
                imageProxy.close()
            }
        }.start()

    }

}
