/*
 * Shows a CameraX preview and gives the caller a new ImageCapture each time the lens or the flash
 * changes. The PreviewView is remembered, so the same view survives recomposition and each effect
 * run rebinds to it.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.concurrent.futures.await
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Camera preview for taking photos: binds the chosen lens to a preview and a capture use case,
 * which it hands to the caller through imageCapture; flash turns the torch on.
 */
@Composable
fun CameraPreviewScreen(lensFacing: Int, flash: Boolean, imageCapture: MutableState<ImageCapture?>) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val previewView = remember { PreviewView(context) }

    // Keyed on lensFacing and flash: a change to either cancels the old run and rebinds from
    // scratch, and other recompositions leave the camera as it is.
    LaunchedEffect(lensFacing, flash) {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()
        val preview = Preview.Builder().build()
        val capture = ImageCapture.Builder().build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // unbindAll drops the previous preview and capture before the new pair is bound, so only
        // one set is attached to the lifecycle at a time.
        cameraProvider.unbindAll()
        val camera = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, capture)
        camera.cameraControl.enableTorch(flash)
        preview.setSurfaceProvider(previewView.surfaceProvider)
        // This is set last, after binding, so the caller never receives a capture use case that is
        // not yet bound.
        imageCapture.value = capture
    }

    AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
}
