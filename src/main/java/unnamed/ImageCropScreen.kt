package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageForCrop(navController: NavController, itvm: ImagetoTextVM) {

    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }

    val context = LocalContext.current as Activity
    val imageUri = itvm.imageURI.collectAsState().value
    val textBlocks1 = remember { mutableStateListOf<Pair<String, RectF>>() }

    var hasLaunched by rememberSaveable { mutableStateOf(false) }

    val cropLauncher = rememberLauncherForActivityResult(
        contract = CropImageContract(),
        onResult = { result ->
            if (result.isSuccessful) {
                // Replacing the URI reruns the effect below, which reloads the bitmap and detects
                // text on the cropped image.
                itvm.changeImageUri(result.uriContent)
            } else {
                Log.e("ImageCropper", "Error: ${result.error?.message}")
            }
        }
    )


    val showBlocks = remember { mutableStateOf(true) }
    val translatedText = remember { mutableStateOf("") }
    val clipboardManager = LocalClipboardManager.current

    LaunchedEffect(imageUri) {
        if (imageUri != null && !hasLaunched) {
            // Set before launching and kept across recreation, so the cropper opens only once. The
            // cropped result changes imageUri, which reruns this effect.
            hasLaunched = true
            cropLauncher.launch(
                CropImageContractOptions(
                    uri = imageUri, cropImageOptions = CropImageOptions(
                        guidelines = CropImageView.Guidelines.ON
                    )
                )
            )
        }
    }

    var userViewModel : UserViewModel = hiltViewModel()
    // 12 is used as the language index until the stored value arrives.
    val offlineLang = userViewModel.offlineLang.collectAsState(initial = 12).value.toInt()

    // Runs for the picked image and again for the cropped one. With no URI, the screen pops back.
    LaunchedEffect(imageUri) {

        if (imageUri != null){
            bitmapState.value = loadBitmapFromUri(imageUri, context)
            // The callback fires after recognition completes. Clearing first means the list holds
            // only the latest image's lines.
            detectTextFromImage(bitmapState.value) { blocks ->

                textBlocks1.clear()
                textBlocks1.addAll(blocks) // Update state
            }

        }
        else{navController.popBackStack()}
    }
    Scaffold(
        topBar = { TopAppBar(title = { ImageCropTopBarTitle() }, navigationIcon = { ImageForCropBackButton(navController)() }, actions = { ImageForCropToggle(showBlocks)(this)  }) },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {


                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start)
                {
                        Box(modifier = Modifier.weight(1f)) {
                            bitmapState.value?.let { bitmap->
                                ImageWithDetectedText(bitmap, textBlocks1,DataForCompose.allLanguagesData[offlineLang].code, showBlocks.value, translatedText)

                            }
                        }

                }

                Box(modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 10.dp)
                    .clickable {
                        navController.navigate(Screens.LanguageDetail.route+"/true")
                    }) {
                    ChooseLanguageFlagsCard(
                        Modifier,
                        DataForCompose.allLanguagesData[offlineLang], true
                    )
                }
                Card(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(10.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
                ) {

                        ImageForCropActions(context, clipboardManager, translatedText, navController)(this)
                }

            }
        }
}
@Composable
fun ImageWithDetectedText(
    bitmap: Bitmap,
    textBlocks: SnapshotStateList<Pair<String, RectF>>,
    lang: String,
    showBoxes: Boolean,
    ttext : MutableState<String>
) {
    var langg = lang
    // "zh-CN" is passed to the translator as "zh".
    if (langg.contains("zh-CN")){
        langg = "zh"
    }
    val viewModel: ObjectTranslateVM = hiltViewModel()
    val translatedTexts = remember { mutableStateListOf<String>() }
    val translationResult by viewModel.result.collectAsState()
    val context = LocalContext.current
    // Keyed on the detected lines' texts, so it reruns when a new image (a crop, say) reads
    // differently, even with as many lines. Slots are pre-filled with "" so the overlay draws
    // blanks until the translation lands.
    LaunchedEffect(textBlocks.map { it.first }) {

        Log.d("verfvwerf", "ImageWithDetectedText: ${textBlocks.size}")
        if (textBlocks.isNotEmpty()) {
            translatedTexts.clear()
            repeat(textBlocks.size){
                translatedTexts.add("")
            }
            // All lines go out in one request, joined with " || ", so they can be split back by
            // position when the result arrives.
            val joinedText = textBlocks.joinToString(" || ") { it.first }

            Log.d("ManM", "ImageWithDetectedText: ${joinedText}")
            viewModel.translateUrl(
                sl = "en",
                tl = langg,
                q = joinedText,
                1,context
            )
        }
    }

    LaunchedEffect(translationResult) {
        // Parse the translated text back into blocks
        Log.d("Alex Doe", "ImageWithDetectedText: ${translationResult}")
        // The reply is split on the same " || " separator used for the request, so part N belongs
        // to detected line N. If the translator alters or drops a separator, the later lines shift
        // or get "".
        val parts = translationResult.split(" || ")
        textBlocks.forEachIndexed { index, (_, _) ->
            val translatedPart = parts.getOrNull(index) ?: ""
            translatedTexts[index] = translatedPart
        }
        // All translated parts, one per line, are shared with ImageCropCardContent.
        ttext.value = parts.joinToString("\n")
    }
    // The overlay subtree is rebuilt whenever the slot count changes.
    key(translatedTexts.size) {
        Log.d("efewaewrf", "ImageWithDetectedText: ${translatedTexts.size}")
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

            if (showBoxes) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // These are bitmap pixels per canvas pixel. FillBounds stretches the image to
                    // the canvas, so dividing bitmap coordinates by them maps boxes onto the
                    // screen. For example, a 2000 px wide bitmap on a 1000 px canvas gives scaleX
                    // 2, so rect.left 400 draws at 200.
                    val scaleX = bitmap.width / size.width
                    val scaleY = bitmap.height / size.height

                    val textPaint = Paint().apply {
                        color = Color.Black.toArgb()
                        textAlign = Paint.Align.CENTER
                        isAntiAlias = true
                    }

                    textBlocks.forEachIndexed { index, (detectedText, rect) ->
                        val left = rect.left / scaleX
                        val top = rect.top / scaleY
                        val width = (rect.right / scaleX - rect.left / scaleX)
                        val height = (rect.bottom / scaleY - rect.top / scaleY)
                        // A box taller than it is wide is treated as vertical text and drawn
                        // rotated 90°.
                        val isVertical = height > width // Detect vertical text

                        // Use the translated text here
                        val displayText = translatedTexts.getOrElse(index) { "" }
                        Log.d("sefesfewfwe", "Display Text = : ${displayText}")
                         // Use translated text instead of detectedText

                        textPaint.textSize = if (isVertical) width * 0.8f else height * 0.8f
                        // Measure actual text width/height
                        val textWidth = textPaint.measureText(displayText)
                        val textHeight = textPaint.fontMetrics.let { it.bottom - it.top }

                        if (isVertical) {
                            // Rotated text runs along the box height, so its line height must fit
                            // the box width.
                            if (textHeight > width) {
                                textPaint.textSize *= width / textHeight
                            }
                        } else {
                            // Shrinks the size in proportion so the text fits the width. For
                            // example, a textWidth of 300 in a 200 wide box scales the size by
                            // 2/3.
                            if (textWidth > width) {
                                textPaint.textSize *= width / textWidth
                            }
                        }

                        // Draw background rectangle
                        drawRect(
                            color = Color.White.copy(alpha = 0.8f),
                            topLeft = Offset(left, top),
                            size = androidx.compose.ui.geometry.Size(width, height)
                        )

                        // Draw text inside the rectangle
                        drawIntoCanvas { canvas ->
                            val nativeCanvas = canvas.nativeCanvas
                            if (isVertical) {
                                val centerX = left + width / 2
                                val centerY = top + height / 2
                                // save and restore keep the rotation from carrying over to later
                                // blocks.
                                nativeCanvas.save()
                                nativeCanvas.rotate(90f, centerX, centerY)
                                nativeCanvas.drawText(
                                    displayText,
                                    centerX,
                                    centerY - (textPaint.descent() + textPaint.ascent()) / 2,
                                    textPaint
                                )
                                nativeCanvas.restore()
                            } else {
                                nativeCanvas.drawText(
                                    displayText,
                                    left + width / 2,
                                    top + height / 2 - (textPaint.descent() + textPaint.ascent()) / 2,
                                    textPaint
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    }


fun loadBitmapFromUri(uri: Uri, context: Activity): Bitmap {
    // ImageDecoder is used on API 28 and above. Older versions fall back to MediaStore.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source = ImageDecoder.createSource(context.contentResolver, uri)
        ImageDecoder.decodeBitmap(source)
    } else {
        @Suppress("DEPRECATION")
        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
    }
}

private fun detectTextFromImage(
    bitmap: Bitmap?,
    onResult: (List<Pair<String, RectF>>) -> Unit
) {
    // With no bitmap, onResult is never called and the list keeps its previous contents.
    bitmap ?: return
    val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    // Rotation 0 keeps the bounding boxes in the bitmap's own pixel coordinates, which the overlay
    // scaling relies on.
    val image = InputImage.fromBitmap(bitmap, 0)

    recognizer.process(image)
        .addOnSuccessListener { result ->
            val detectedBlocks = mutableListOf<Pair<String, RectF>>()
            // Each line gets its own entry, so each line gets its own box and translation slot.
            for (block in result.textBlocks) {
                for (line in block.lines) {
                    val rect = RectF(line.boundingBox)
                    detectedBlocks.add(Pair(line.text, rect))
                }
            }
            onResult(detectedBlocks)
        }
        .addOnFailureListener { e ->
            Log.e("TextRecognition", "Failed to detect text", e)
        }
        .addOnCompleteListener { recognizer.close() }
}
