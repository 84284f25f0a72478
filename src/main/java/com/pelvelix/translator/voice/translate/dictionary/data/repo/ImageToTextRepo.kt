/*
 * Turns images into text with an ML Kit recognizer and exposes each result as a Flow, and can put
 * text on the system clipboard. The three flow methods follow one pattern: start
 * recognizer.process, send the recognized text from the success listener, and hold the flow open
 * with awaitClose until the collector cancels. On failure the error is only printed, so the
 * collector receives nothing and keeps waiting.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognizer
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.TextToImage
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class ImageToTextRepo @Inject constructor(
    private val context: Context,
    private val recognizer: TextRecognizer,
    private val clipboardManager: ClipboardManager
) : TextToImage {

    override fun getTextFromCapturedImage(bitmap: Bitmap): Flow<String> = callbackFlow {
        // Rotation 0 treats the bitmap as already upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        recognizer.process(image)
            .addOnSuccessListener {
                // send suspends, so the listener callback launches a coroutine in the producer
                // scope to deliver the text.
                launch {
                    send(it.text)
                }
            }
            .addOnFailureListener {
                it.printStackTrace()
            }

        // Keeps the flow open after its single result; nothing is released when the collector
        // cancels.
        awaitClose { }
    }

    override fun getTextFromCapturedGalleryImage(uri: Uri): Flow<String> = callbackFlow {
        // Reads the image through the context's content resolver; if this throws, the flow fails
        // before recognition starts.
        val image = InputImage.fromFilePath(context, uri)
        recognizer.process(image)
            .addOnSuccessListener {
                launch {
                    send(it.text)
                }
            }
            .addOnFailureListener{
                it.printStackTrace()
            }

        awaitClose {

        }
    }

    override fun getTextFromInputImage(inputImage: InputImage): Flow<String> = callbackFlow {
        recognizer.process(inputImage)
            .addOnSuccessListener {
                launch {
                    send(it.text)
                }
            }.addOnFailureListener {
                it.printStackTrace()
            }
        awaitClose {

        }
    }

    override fun copyTextToClipboard(text: String) {
        // "ImageText" is the clip's label; the new clip replaces whatever was on the clipboard.
        val data = ClipData.newPlainText("ImageText", text)
        clipboardManager.setPrimaryClip(data)
    }
}
