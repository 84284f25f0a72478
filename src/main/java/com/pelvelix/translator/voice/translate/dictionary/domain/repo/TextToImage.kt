/*
 * A contract for reading text from an ML Kit InputImage, a gallery Uri or a Bitmap, each emitting
 * nullable strings as a Flow, plus copying text to the clipboard.
 */
package com.pelvelix.translator.voice.translate.dictionary.domain.repo

import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.flow.Flow

interface TextToImage {
    fun getTextFromInputImage(inputImage: InputImage): Flow<String?>
    fun getTextFromCapturedGalleryImage(uri: Uri): Flow<String?>
    fun getTextFromCapturedImage(bitmap: Bitmap): Flow<String?>
    fun copyTextToClipboard(text: String)
}
