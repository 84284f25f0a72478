/*
 * Shows a live camera screen where an image for text conversion is captured, picked from the
 * gallery or chosen from a thumbnail of the first saved image. The shutter passes the shared
 * ImageCapture holder and the view model to Utils.takePhoto and bumps a counter; one second later
 * the directory is re-read and its first image is decoded on the IO dispatcher as the thumbnail.
 * The view model's imageURI is cleared once on entry. When it later becomes non-null while
 * isReadytoGo is true, the screen navigates to the Crop route and resets that flag. The gallery
 * picker and a thumbnail tap also set imageURI.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun TakeImage(modifier: Modifier = Modifier, navController: NavController, imagetoTextVM: ImagetoTextVM) {
    // Target angle that only accumulates. Each flip tap adds 360, so the icon spins one full turn
    // (0, 360, 720, and so on) and never snaps back.
    val rotationAngle = remember { mutableStateOf(0f) }

    // Eases toward rotationAngle over 500 ms. The flip icon's graphicsLayer reads the animated
    // value on each frame.
    val animatedRotation = animateFloatAsState(targetValue = rotationAngle.value,
        animationSpec = tween(500)
    )
    val context = LocalContext.current
    // Loaded synchronously on first composition. It is replaced only by the effect below, and that
    // reassignment restarts the thumbnail decode.
    var currentImages by remember { mutableStateOf(Utils.getAllImageUrisFromDirectory(context)) }
    // Used only as an effect key. Incrementing it restarts the reload effect.
    var shouldModifyValue by remember { mutableStateOf(0) }

    // Runs on entry and after every shutter tap. It waits one second before re-reading the
    // directory, so a file written shortly after the tap can appear in the list.
    LaunchedEffect(shouldModifyValue) {

        delay(1000)
        currentImages = Utils.getAllImageUrisFromDirectory(context)


    }
    var currentImg by remember { mutableStateOf<Bitmap?>(null) }
    // Restarts whenever a new list instance is assigned and decodes only its first element off the
    // main thread.
    LaunchedEffect(currentImages) {
        withContext(Dispatchers.IO) {
            // An empty list leaves currentImg as it was. If the stream or the decode yields null,
            // currentImg becomes null and the thumbnail is hidden.
            if (currentImages.size>0){
                 currentImg = context.contentResolver.openInputStream(
                     currentImages[0]
                 )?.use { BitmapFactory.decodeStream(it) }
            }
        }
    }

    // Kept as State so the effects below read the latest URI.
    val newUri = imagetoTextVM.imageURI.collectAsState()
    // Runs once per entry into composition. It clears a URI left from an earlier visit, so the
    // navigation effect does not fire on a stale value.
    LaunchedEffect(Unit) {

        if (newUri.value!=null) {
            imagetoTextVM.changeImageUri(null)
        }

    }

    // Read during composition. The navigation effect uses the value captured when it was last
    // launched.
    val isReadyToGo = imagetoTextVM.isReadytoGo.collectAsState().value

    // Restarts whenever the URI changes. It navigates only when the URI is non-null and the ready
    // flag is true, then clears the flag so later URI changes do not navigate until the flag is
    // set again.
    LaunchedEffect(newUri.value) {
        Log.d("Fesfwef", "TakeImage: ${newUri.value}")

        if (newUri.value != null) {
            if (isReadyToGo){
                navController.navigate(Screens.Crop.route)
                imagetoTextVM.changeISReadytoGo(false)

            }
        }

    }

    // Lens constant passed to the preview and toggled between back and front by the flip icon.
    val cameraSelector = remember { mutableIntStateOf(CameraSelector.LENS_FACING_BACK) }

    // Opens the system content picker. A cancelled pick delivers null, which clears imageURI.
    val openDocumentLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) {
            imagetoTextVM.changeImageUri(it)

        }
    // Passed to the preview and also selects which flash icon is drawn.
    val flashState = remember { mutableStateOf(false) }

    // Shared with CameraPreviewScreen. The shutter passes its current value, which may still be
    // null.
    val imageCaptureUseCase = remember { mutableStateOf<ImageCapture?>(null) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // Drawn first so the control column is layered on top of the preview.
        CameraPreviewScreen(cameraSelector.intValue, flashState.value, imageCaptureUseCase)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Takes all free height, pushing the control row to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color(0x55777777)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically

            ) {

                Image(painter = painterResource(id = R.drawable.back_camera),
                    contentDescription = "flip",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .graphicsLayer(rotationZ = animatedRotation.value)
                        .clickable {
                            rotationAngle.value += 360f
                            cameraSelector.intValue =
                                if (cameraSelector.intValue == CameraSelector.LENS_FACING_BACK) {
                                    CameraSelector.LENS_FACING_FRONT
                                } else {
                                    CameraSelector.LENS_FACING_BACK
                                }
                        })

                Image(painter = painterResource(id = R.drawable.ic_pick_camera_image),
                    contentDescription = "Image",
                    modifier = Modifier.clickable {
                        openDocumentLauncher.launch("image/*")

                    })

                Image(painter = painterResource(id = R.drawable.shutter_camera),
                    contentDescription = "Image",
                    modifier = Modifier
                        .width(80.dp)
                        .height(80.dp)
                        .clickable {
                            // Bumped before the capture starts, so the directory reload is
                            // scheduled for each tap.
                            shouldModifyValue+=1
                           Utils.takePhoto(context, imageCaptureUseCase.value, imagetoTextVM)
                        })

                // The thumbnail appears only after a bitmap has been decoded.
                currentImg?.let {
                    Image(bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .width(50.dp)
                            .height(50.dp)
                            .clip(CircleShape)
                            .clickable {
                                // Guards the empty case. It reuses the same first URI that the
                                // thumbnail was decoded from.
                                if (currentImages.size > 0){
                                    imagetoTextVM.changeImageUri(currentImages[0])
                                }
                            },
                        contentScale = ContentScale.FillBounds
                    )
                }

                // Shows the flash-on icon while flash is off, and the flash-off icon while it is
                // on.
                Image(painter = painterResource(id = if (!flashState.value) R.drawable.ic_flash_light else R.drawable.flash_off_ic),
                    contentDescription = "Image",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .clickable { flashState.value = !flashState.value })


            }
        }

    }
}
