/*
 * Builds the live object-scanning camera screen: a camera preview under a header with the
 * target-language card, camera flip and flash controls, a scanned-count button and two text lines
 * for the current detection, plus a framed scan area. The target-language code from
 * SLTLDataStoreVM picks an assets JSON file, which is read as text and then parsed with Gson into
 * TransItem entries. The preview receives textState and indexState as MutableState, so its writes
 * recompose this screen, and the index selects which entry's label is shown. The framing overlay
 * measures its own height and derives equal top and bottom bands from it.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ObjectDetect

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Canvas
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.TransItem
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.CameraActivityLiveCaptureViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

@Composable
fun ImagetoTextforObject(
    modifier: Modifier = Modifier,
    navController: NavController
) {
    val vm = hiltViewModel<SLTLDataStoreVM>()
    // tl is the language name matched against the flag list below, while tlCode only chooses the
    // translation asset file.
    val tl = vm.tl.collectAsState().value
    val tlCode = vm.tlCode.collectAsState().value
    val activity = LocalContext.current as Activity

    // Starts from trans_es.json so a list can load before tlCode arrives, because the template
    // "${"es"}" yields "es". readJsonFromAssets returns null when the file cannot be read.
    var jsonString by remember { mutableStateOf(readJsonFromAssets("trans_${"es"}.json", activity)) }
    var lanData by remember { mutableStateOf<List<TransItem>>(emptyList()) }

    // Reruns whenever tlCode changes, and a null code keeps the previous JSON. For example, "fr"
    // reads trans_fr.json. If that file is missing, jsonString becomes null and lanData keeps its
    // old list, because the parse effect skips null.
    LaunchedEffect(tlCode) {
        Log.d("gdrsbsdfgbsdfgb", "Code: $tlCode")
        if (tlCode != null) {
            jsonString = readJsonFromAssets("trans_$tlCode.json", activity)
            Log.d("gdrsbsdfgbsdfgb", "ImagetoTextforObject: $jsonString")
        }
    }

    // Keyed on jsonString, so the Gson parse runs only when the raw text changes, not on every
    // recomposition.
    LaunchedEffect(key1 = jsonString) {
        if (jsonString != null) {
            // The anonymous TypeToken subclass keeps the generic List<TransItem> type that erasure
            // would otherwise drop, so Gson builds TransItem objects.
            val transItemListType = object : TypeToken<List<TransItem>>() {}.type
            lanData = Gson().fromJson(jsonString, transItemListType)
        }
    }

    val cameraVm = hiltViewModel<CameraActivityLiveCaptureViewModel>()

    // Toggled between 1 and 0 by the flip icon and passed straight to the preview.
    var lensFacing by remember { mutableIntStateOf(1) }
    val textState = remember { mutableStateOf("") }
    // Starts at 0, so until the preview writes a detection, the label shown is the entry whose
    // index is 0.
    val indexState = remember { mutableStateOf(0) }
    var rotationAngle by remember { mutableStateOf(0f) }
    // rotationAngle only ever grows by 360 per tap, so each tap animates a full 500 ms spin and
    // the icon ends where it started.
    val animatedRotation by animateFloatAsState(targetValue = rotationAngle, animationSpec = tween(500))

    var isFlashOn by remember { mutableStateOf(false) }
    var isBottomSheetShowing by remember { mutableStateOf(false) }

    // The sheet is composed only while the flag is true, and its onDismiss clears the flag again.
    if (isBottomSheetShowing) {
        CameraResultBottomSheetForObject(navController = navController, onDismiss = { isBottomSheetShowing = false })
    }

    Box(modifier = modifier) {
        CameraPreviewScreenForObject(
            lensFacing = lensFacing,
            currentText = textState,
            currentIndex = indexState,
            flashState = isFlashOn,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(MaterialTheme.colorScheme.primary),
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                // Matches the stored language name case-insensitively against the bundled language
                // list.
                val firstOrNull = DataForCompose.allLanguagesData.firstOrNull {
                    it.name.equals(tl, true)
                }

                // When nothing matches, for example while tl is still null, the entry at position
                // 108 is shown instead.
                val languages = firstOrNull ?: DataForCompose.allLanguagesData[108]
                // Tapping the card opens LanguageDetail with "/false" appended to the route.
                ChooseLanguageFlagsCard(modifier = Modifier
                    .height(70.dp)
                    .clickable { navController.navigate(Screens.LanguageDetail.route + "/false") }, data = languages, isShowingArrow = true
                )
            }

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Image(painter = painterResource(R.drawable.back_camera), contentDescription = "Flip Camera Android", modifier = Modifier
                    .graphicsLayer(rotationZ = animatedRotation)
                    .clickable {
                        rotationAngle += 360f
                        lensFacing = if (lensFacing == 1) 0 else 1
                    }
                )

                Image(painter = painterResource(if (!isFlashOn) R.drawable.flash_off_ic else R.drawable.ic_flash_light),
                    contentDescription = "Flip Camera Android",
                    modifier = Modifier.clickable { isFlashOn = !isFlashOn }
                )
            }

            Button(onClick = { isBottomSheetShowing = true }, colors = ButtonDefaults.textButtonColors(containerColor = MaterialTheme.colorScheme.onPrimary)) {
                // Collecting the count inside the button content keeps the label in step with the
                // view model's scanned list size.
                Text("Scanned:" + cameraVm.scanTextListSize.collectAsState().value, style = MaterialTheme.typography.labelLarge)
            }

            // This line and the label below each take weight(1f), so they split the column height
            // left after the rows and the button.
            Text(
                text = textState.value,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onPrimary)
            )

            if(lanData.isNotEmpty()){
                // Keeps only entries whose index equals the current detection index, and the first
                // of them supplies the label.
                val item = lanData.filter { it.index == indexState.value }
                Text(
                    text = item[0].label,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onPrimary)
                )
            }
        }

        val density = LocalDensity.current
        var columnHeightDp by remember { mutableStateOf(300.dp) } // Default height

        // The band height is (columnHeightDp − 150 dp) / 2. The 300 dp default gives 75 dp, and
        // once the overlay Box reports, say, 800 dp, each band becomes 325 dp. The Box measures
        // itself before its padding is applied, so it reports its full height and the value does
        // not feed back on itself.
        val spacerHeight by remember {
            derivedStateOf {
                (columnHeightDp - 150.dp) / 2f
            }
        }

        // Top dimmed band
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(spacerHeight)
                .background(Color(0x44FFFFFF))
        )

        // The actual overlay content
        Box(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    columnHeightDp = with(density) { coordinates.size.height.toDp() }
                }
                .padding(bottom = spacerHeight, top = spacerHeight, start = 10.dp, end = 10.dp)
                .fillMaxSize(),
        ) {
            // The padded area is always columnHeight − 2 × band = 150 dp tall and 10 dp in from
            // each side, so the white frame keeps that height on any screen.
            OverlayViewComposable2()
        }

        // Bottom spacer
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(spacerHeight)
                .background(Color(0x44FFFFFF))
                .align(Alignment.BottomCenter)
        )

        // Hint text above the bottom band
        Text(
            text = stringResource(R.string.center_camera_for_text_scan),
            color = Color.White,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = spacerHeight - 50.dp)
        )

    }
}

/**
 * Reads the whole asset as text, and use closes the reader. Any exception is printed and turned
 * into null, which the screen treats as "keep the current data".
 */
private fun readJsonFromAssets(fileName: String, context: Context): String? {
    return try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@Composable
fun OverlayViewComposable2() {

    // Uses an android.graphics Paint in stroke style, so only a 10-pixel outline is drawn and the
    // camera shows through the frame.
    val paint = Paint().apply {
        color = Color.White.toArgb()
        style = Paint.Style.STROKE
        strokeWidth = 10f
    }

    Canvas(modifier = Modifier.fillMaxSize()) {
        // The rectangle spans the canvas size in pixels, truncated to Int, so half the stroke
        // width falls outside the canvas edges.
        val rect = Rect(0, 0, size.width.toInt(), size.height.toInt())

        // Drawn through the native canvas because Rect and Paint here are Android graphics types,
        // not Compose ones.
        drawContext.canvas.nativeCanvas.apply {
            drawRect(rect, paint)
        }
    }
}
