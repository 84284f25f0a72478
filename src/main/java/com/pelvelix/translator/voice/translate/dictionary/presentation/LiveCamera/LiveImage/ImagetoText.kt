/*
 * Shows a live camera preview, finds English text in the frames with ML Kit and draws each line's
 * translation into the chosen offline language over the spot where the line was found. The outer
 * composable holds the flash, lens and language-index state and re-creates the keyed inner
 * composable whenever one of them changes. The inner composable binds the preview and the analysis
 * use cases. Each analysis frame goes to processImage, which lets at most one frame through per
 * 500 ms window and runs text recognition on it. The recognized lines go to translateTexts, which
 * makes sure the model is downloaded, translates through a per-screen cache and republishes the
 * shared translatedTexts list. The Canvas redraws from that list, scaling boxes from the 720x1280
 * analysis space to the canvas size.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.LiveImage

import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import android.util.Size
import android.view.ViewGroup
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.canhub.cropper.CropImage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Time of the last frame that processImage accepted. It lives at file level, so every analyzer
 * instance shares one throttle and the value survives recomposition and camera rebinds.
 */
private var lastProcessedTime = 0L

@Composable
fun LiveCameraWithTranslationScreen(navController: NavController) {

    var flashEnabled by remember { mutableStateOf(false) } // Flash state
    var lensFacing by remember { mutableStateOf(CameraSelector.LENS_FACING_BACK) } // Camera state

    val userViewModel = hiltViewModel<UserViewModel>()

    // Until the flow emits, index 12 is used. The value indexes offLineTranslationLanguagesData
    // directly, so whatever UserViewModel stores must be a valid index into that list.
    val offlineLangLive = userViewModel.offlineLangLive.collectAsState(12)


    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Pass state to the nested composable
        key(

            lensFacing,
            flashEnabled,
            DataForCompose.offLineTranslationLanguagesData[offlineLangLive.value].code
        ) {
            // The key covers lens, flash and language code, so changing any of them disposes this
            // composable and its remembered state. The camera is then rebound, the translation
            // list and cache start empty, and the new torch state is applied at bind time.
            LiveCameraWithTranslationScreen2(
                lensFacing,
                flashEnabled,
                DataForCompose.offLineTranslationLanguagesData[offlineLangLive.value].code
            )
        }

        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 10.dp)
                .clickable { navController.navigate(Screens.OfflineChoose.route) }
        ) {
            // Tapping the card opens the offline language chooser; the new choice returns here
            // through offlineLangLive.
            ChooseLanguageFlagsCard(
                data = DataForCompose.offLineTranslationLanguagesData[offlineLangLive.value],
                isShowingArrow = false
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {            // Flash Toggle
            Image(
                painter = painterResource(
                    id = if (flashEnabled) R.drawable.flash_off_ic else R.drawable.ic_flash_light
                ),
                contentDescription = "Toggle Flash",
                modifier = Modifier
                    .size(48.dp)
                    .clickable {
                        // Besides swapping the icon, this changes the key above, so the whole
                        // camera setup is rebuilt with the torch on or off.
                        flashEnabled = !flashEnabled
                    }
                    .background(Color.Transparent)
            )

            // Camera Switch Toggle
            Image(
                painter = painterResource(id = R.drawable.back_camera),
                contentDescription = "Switch Camera",
                modifier = Modifier
                    .size(48.dp)
                    .clickable {
                        // Flips between the back and front lens; like the flash, it takes effect
                        // through the key, by rebinding.
                        lensFacing =
                            if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
                    }
                    .background(Color.Transparent)
            )
        }
    }

}

@Composable
fun LiveCameraWithTranslationScreen2(
    lensFacing: Int,
    flashEnabled: Boolean,
    code: String
) {
    // Any code containing "zh-CN" is reduced to "zh", and that value is what the model download
    // and the TranslatorOptions receive.
    var code = code
    if (code.contains("zh-CN")) {
        code = "zh"
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val offlineTranslateVM = hiltViewModel<OfflineTranslateVM>()

    // Pairs of translated text and bounding box in analysis-image pixels. The Canvas reads them,
    // and they are only changed from the Main dispatcher.
    val translatedTexts = remember { mutableStateListOf<Pair<String, RectF>>() }

    var imageAnalyzer by remember { mutableStateOf<ImageAnalysis?>(null) }
    // Cache from trimmed source line to its translation. It is concurrent because several IO
    // coroutines read and write it at once, and it grows for as long as this composition lives.
    val previousTextMap = remember { java.util.concurrent.ConcurrentHashMap<String, String>() } // Track previous translations

    var cameraControl by remember { mutableStateOf<CameraControl?>(null) }

    // Camera Preview and Text Recognition
    Box(modifier = Modifier.fillMaxSize()) {
        // The factory runs once per instance of this composable; new lens, flash or language
        // values arrive only because the outer key makes a new instance.
        AndroidView(
            factory = { ctx ->
                val previewView = PreviewView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                val cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
                cameraProviderFuture.addListener({
                    // get() returns at once here, since the listener runs only after the future
                    // has completed.
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder()
                        .setTargetResolution(Size(720, 1280)) // Set the desired resolution
                        .build()
                        .apply {
                            setSurfaceProvider(previewView.surfaceProvider)
                        }

                    // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy.
                    // The analyzer runs on the main executor, so processImage starts on the UI
                    // thread.
                    imageAnalyzer = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                        .setTargetResolution(Size(720, 1280))
                        .build()
                        .apply {
                            // Every delivered frame goes to processImage, and the proxy has to be
                            // closed there before CameraX delivers the next one.
                            setAnalyzer(
                                ContextCompat.getMainExecutor(ctx)
                            ) { imageProxy ->
                                processImage(
                                    imageProxy,
                                    offlineTranslateVM,
                                    translatedTexts,
                                    previousTextMap,
                                    code
                                )
                            }
                        }


                    val cameraSelector = CameraSelector.Builder()
                        .requireLensFacing(lensFacing) // Dynamic camera switch
                        .build()


                    // Unbinding first clears use cases left by an earlier instance, so the new
                    // preview and analyzer can bind to the same lifecycle owner.
                    cameraProvider.unbindAll()

                    val camera = cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        imageAnalyzer
                    )
                    // The torch is set once at bind time; later flash changes reach it only
                    // through a rebind.
                    cameraControl = camera.cameraControl

                    // Set initial flash state
                    cameraControl!!.enableTorch(flashEnabled)

                }, ContextCompat.getMainExecutor(ctx))

                previewView // ✅ Return the configured PreviewView
            },
            modifier = Modifier.fillMaxSize() // Apply modifier on AndroidView
        )


        // Overlay to show translated text and highlight areas
        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            CropImage.CancelledResult.bitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }

            Canvas(
                modifier = Modifier.fillMaxSize()
            )
            {
                val screenWidth = size.width
                val screenHeight = size.height

                // For each translated line, a white box covers the source text and the translation
                // is drawn centered in it.
                translatedTexts.forEach { (text, rect) ->
                    val scaledRect = scaleBoundingBox(rect, screenWidth, screenHeight)

                    // Draw white background
                    val paintBackground = Paint().apply {
                        color = android.graphics.Color.WHITE
                        style = Paint.Style.FILL
                    }
                    drawContext.canvas.nativeCanvas.drawRect(scaledRect, paintBackground)

                    // Determine orientation
                    val isVertical = scaledRect.height() > scaledRect.width()

                    // Adjust text size
                    val textSize = if (isVertical) scaledRect.width() * 0.6f else scaledRect.height() * 0.6f
                    val paintText = Paint().apply {
                        color = android.graphics.Color.BLACK
                        this.textSize = textSize
                        textAlign = Paint.Align.CENTER
                        isAntiAlias = true
                    }

                    val x = scaledRect.centerX()
                    // Ascent is negative and descent positive, so subtracting half their sum moves
                    // the baseline until the glyphs sit centered. With ascent -28 and descent 7, y
                    // becomes centerY + 10.5.
                    val y = scaledRect.centerY() - (paintText.descent() + paintText.ascent()) / 2

                    // Draw text with rotation if vertical
                    val canvas = drawContext.canvas.nativeCanvas
                    // Vertical boxes rotate the canvas 90° about the text center so the line runs
                    // along the long side; save and restore keep later boxes unrotated.
                    if (isVertical) {
                        canvas.save()
                        canvas.rotate(90f, x, y)
                        canvas.drawText(text, x, y, paintText)
                        canvas.restore()
                    } else {
                        canvas.drawText(text, x, y, paintText)
                    }
                }
            }

        }
    }
}

/**
 * Scale bounding box coordinates to screen size
 */
private fun scaleBoundingBox(rect: RectF, screenWidth: Float, screenHeight: Float): RectF {
    // Boxes are taken as coordinates in a 720x1280 image and scaled on each axis separately. A
    // left edge at 360 on a 1080-wide canvas becomes 540.
    val originalWidth = 720f
    val originalHeight = 1280f


    return RectF(
        rect.left / originalWidth * screenWidth,
        rect.top / originalHeight * screenHeight,
        rect.right / originalWidth * screenWidth,
        rect.bottom / originalHeight * screenHeight
    )
}

/**
 * Process Image to detect text and translate
 */
private fun processImage(
    imageProxy: ImageProxy,
    offlineTranslateVM: OfflineTranslateVM,
    translatedTexts: SnapshotStateList<Pair<String, RectF>>,
    previousTextMap: MutableMap<String, String>,
    langCode: String
) {
    // Frames without an underlying image return before the throttle check.
    val mediaImage = imageProxy.image ?: return
    val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

    val currentTime = System.currentTimeMillis()
    // Frames within 500 ms of the last accepted one are closed and skipped. If a frame was
    // accepted at 1000, one at 1400 is dropped and one at 1500 is processed.
    if (currentTime - lastProcessedTime < 500) { // Delay in milliseconds (adjust as needed)
        imageProxy.close()
        return
    }
    lastProcessedTime = currentTime

    // A new recognizer is created for each accepted frame and closed together with the proxy in
    // the complete listener.
    val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    recognizer.process(image)
        .addOnSuccessListener { visionText ->
            val detectedBlocks = mutableListOf<Pair<String, RectF>>()

            // Blocks are flattened into lines. Lines without a bounding box are skipped, and the
            // trimmed text later serves as the cache key.
            visionText.textBlocks.forEach { block ->
                block.lines.forEach { line ->
                    line.boundingBox?.let { rect ->
                        detectedBlocks.add(line.text.trim() to RectF(rect)) // Store text and bounding box
                    }
                }
            }

            // Found text is translated off the main thread. When nothing is found, the list is
            // cleared on Main so old overlays vanish.
            if (detectedBlocks.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    translateTexts(
                        detectedBlocks,
                        offlineTranslateVM,
                        translatedTexts,
                        previousTextMap,
                        langCode
                    )
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    translatedTexts.clear() // Clear if no new text detected
                }
            }
        }
        .addOnFailureListener { e ->
            Log.e("TextRecognition", "Error: ${e.message}")
        }
        .addOnCompleteListener {
            // The complete listener runs after either success or failure, so the proxy is released
            // and the next frame can arrive in both cases.
            imageProxy.close()
            recognizer.close()
        }
}



private suspend fun translateTexts(
    detectedTextBlocks: List<Pair<String, RectF>>,
    offlineTranslateVM: OfflineTranslateVM,
    translatedTexts: SnapshotStateList<Pair<String, RectF>>,
    previousTextMap: MutableMap<String, String>,
    langCode: String
) {


    // The source language is fixed to English. All the work happens inside the download callback,
    // and only when it reports true.
    offlineTranslateVM.checkAndDownloadModel("en", langCode) { downloadCompleted ->
        if (downloadCompleted) {

            val options = TranslatorOptions.Builder()
                .setSourceLanguage("en")
                .setTargetLanguage(langCode)
                .build()

            // A translator is created for each call and closed only after every per-line job has
            // finished.
            val translator = Translation.getClient(options)

            val newTranslations = mutableListOf<Pair<String, RectF>>()

            // Each line is translated in its own IO coroutine, so the lines run in parallel and
            // may finish in any order.
            val jobs = detectedTextBlocks.map { (text, rect) ->
                CoroutineScope(Dispatchers.IO).launch {
                    // A cached line skips the translator. On failure the source text is shown
                    // instead and is not cached, so the next frame tries again.
                    val translatedText = previousTextMap[text] ?: try {
                        val translation = translator.translate(text).await()
                        previousTextMap[text] = translation
                        translation
                    } catch (e: Exception) {
                        Log.e("Translation", "Error: ${e.message}")
                        text
                    }

                    // Jobs append from different IO threads, so the shared list is guarded by its
                    // own lock.
                    synchronized(newTranslations) {
                        newTranslations.add(translatedText to rect) // Store translated text with bounding box
                    }

                    // Update UI on the Main thread
                    withContext(Dispatchers.Main) {
                        // Each finished job swaps the whole overlay list for a copy of this
                        // frame's results so far. The overlay fills in line by line, and the first
                        // finished job drops the boxes from the previous frame.
                        val snapshot = synchronized(newTranslations) { newTranslations.toList() }
                        translatedTexts.clear()
                        translatedTexts.addAll(snapshot)
                    }
                }
            }

            // This separate coroutine waits for all line jobs and then closes the translator,
            // without making the callback wait.
            CoroutineScope(Dispatchers.IO).launch {
                jobs.joinAll()
                translator.close()
            }
        }
    }
}
