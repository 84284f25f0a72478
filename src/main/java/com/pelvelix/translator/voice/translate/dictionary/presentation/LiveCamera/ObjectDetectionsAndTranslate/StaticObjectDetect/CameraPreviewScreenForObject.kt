package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect

import androidx.camera.core.ImageCapture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.CameraPreviewScreen

// The photo preview of the object screens is the one of the text screens.
@Composable
fun CameraPreviewScreenForObject(lensFacing: Int, flashState: Boolean, flashStateIC: MutableState<ImageCapture?>) {
    CameraPreviewScreen(lensFacing, flashState, flashStateIC)
}
