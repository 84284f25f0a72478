// Stand-in for the old Firebase ML on-device text recognizer: hands on to the ML Kit text recognition stand-in (Tesseract).
package com.google.firebase.ml.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class FirebaseVisionText(val text: String)

class FirebaseVisionTextRecognizer internal constructor() {
    fun processImage(image: FirebaseVisionImage): Task<FirebaseVisionText> =
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(InputImage.fromBitmap(image.bitmap, 0))
            .onSuccessTask { Tasks.forResult(FirebaseVisionText(it!!.text)) }
}
