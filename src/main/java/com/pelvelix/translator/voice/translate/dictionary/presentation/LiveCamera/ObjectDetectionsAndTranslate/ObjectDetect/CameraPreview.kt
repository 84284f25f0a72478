/*
 * Shows a full-screen CameraX preview and sends frames to an ML Kit labelling analyzer, publishing
 * the latest label text and index through the caller's MutableStates. Each time the lens or flash
 * state changes, a LaunchedEffect waits for the process camera provider. It then builds an
 * ImageAnalysis that runs LuminosityAnalyzerForObject on one background executor, unbinds every
 * use case, and binds preview plus analysis to the composition's lifecycle owner. Each label text
 * is also handed to the view model's funAddtoList. The executor is shut down when the composable
 * leaves composition.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ObjectDetect

import android.content.Context
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.CameraActivityLiveCaptureViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Composable
fun CameraPreviewScreenForObject(
    lensFacing: Int,
    currentText: MutableState<String>,
    currentIndex: MutableState<Int>,
    flashState: Boolean
) {


    val cameraActivityLiveCaptureViewModel =
        hiltViewModel<CameraActivityLiveCaptureViewModel>()

    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val prev = Preview.Builder().build()
    // Remembered so the same PreviewView survives recomposition; the AndroidView factory returns
    // it, and the effect attaches its surface provider to the preview use case.
    val previewView = remember { PreviewView(context) }
    // A single thread runs every analyzer callback, kept across recompositions and shut down by
    // the DisposableEffect below.
    val cameraExecutor: ExecutorService = remember {
        Executors.newSingleThreadExecutor()
    }
    DisposableEffect(cameraExecutor) {
        onDispose { cameraExecutor.shutdown() }
    }

    val cameraSelector: CameraSelector =
        CameraSelector.Builder().requireLensFacing(lensFacing).build()

    var cameraControl by remember { mutableStateOf<CameraControl?>(null) }


    // Restarts when lensFacing or flashState changes, so toggling the torch rebinds the whole
    // camera instead of only calling enableTorch.
    LaunchedEffect(key1 = lensFacing, key2 = flashState) {
        val cameraProvider = context.getCameraProvider()
        val analyser =
            ImageAnalysis.Builder()
                .build().also {
                    it.setAnalyzer(
                        cameraExecutor, LuminosityAnalyzerForObject(
                            context, { indexData ->
                                currentIndex.value = indexData
                            },{
                                currentText.value = it
                                cameraActivityLiveCaptureViewModel.funAddtoList(it)
                            }
                        )
                    )

                }
        // Clears use cases bound by an earlier run of this effect before binding with the current
        // selector.
        cameraProvider.unbindAll()
        val cam = cameraProvider.bindToLifecycle(
            lifecycleOwner, cameraSelector, prev, analyser
        )
        cameraControl = cam.cameraControl
        cameraControl!!.enableTorch(flashState)
        // The surface provider is set after binding; from here on, preview frames reach
        // previewView.
        prev.setSurfaceProvider(previewView.surfaceProvider)
    }


    AndroidView(factory = { previewView },
        modifier = Modifier.fillMaxSize()
    )
}

// Suspends until the ProcessCameraProvider future has completed.
private suspend fun Context.getCameraProvider(): ProcessCameraProvider =
    suspendCoroutine { continuation ->
        ProcessCameraProvider.getInstance(this).also { cameraProvider ->
            cameraProvider.addListener({
                // The listener runs on the main executor after the future completes, so get()
                // returns without blocking.
                continuation.resume(cameraProvider.get())
            }, ContextCompat.getMainExecutor(this))
        }
    }
