/*
 * Shows a live camera preview with a bottom bar that flips the lens, opens the gallery, takes a
 * photo, reopens the newest saved image and toggles the flash. A picked or captured image reaches
 * the view model through changeImageUri, and the view model is also handed to Utils.takePhoto.
 * When the view model holds a URI while isReadytoGo is true, the screen navigates to the crop
 * route and clears the flag. Each shutter tap bumps a counter; one second later the directory is
 * listed again, and the first URI is decoded on the IO dispatcher into the thumbnail bitmap.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.*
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
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun TakeImageforObject(
    modifier: Modifier = Modifier,
    navController: NavController,
    imagetoTextVM: ObjecttoTextVM
) {
    // The target only ever grows, by 360 per tap, so every tap gives animateFloatAsState a new
    // value and the icon spins one full turn over 500 ms.
    var rotationAngle by remember { mutableStateOf(0f) }
    val rotation by animateFloatAsState(targetValue = rotationAngle, animationSpec = tween(500))
    val context = LocalContext.current
    // The first listing runs synchronously during the first composition; later listings come from
    // the effect below.
    var imageUris by remember { mutableStateOf(Utils.getAllImageUrisFromDirectory(context)) }
    var shutterCounter = remember { mutableStateOf(0) }


    // Keyed on the counter, so each shutter tap restarts this effect. The one-second delay gives
    // the capture time to write its file before the directory is listed again. If two taps land
    // within a second, the earlier run is cancelled and only the last refresh happens.
    LaunchedEffect(shutterCounter.value) {
        delay(1000L)
        imageUris = Utils.getAllImageUrisFromDirectory(context)
    }

    var bitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }
    // Only index 0 is decoded, and it becomes the thumbnail. With an empty list the bitmap keeps
    // its previous value. If the stream cannot be opened, the bitmap becomes null and the
    // thumbnail is hidden.
    LaunchedEffect(imageUris) {
        withContext(Dispatchers.IO) {
            if (imageUris.size > 0) {
                val inputStream = context.contentResolver.openInputStream(imageUris[0])
                bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
            }
        }
    }


    val newUri = imagetoTextVM.imageURI.collectAsState()
    // Runs once when the screen enters composition and clears a URI left in the view model from an
    // earlier visit.
    LaunchedEffect(Unit) {
        if (newUri.value != null) {
            imagetoTextVM.changeImageUri(null)
        }
    }


    // This is read during composition, so the effect below sees the flag as it was at the
    // composition where the URI changed.
    val isReadytoGo = imagetoTextVM.isReadytoGo.collectAsState().value
    // Keyed only on the URI, so a change to isReadytoGo alone does not re-run this check.
    // Navigation needs both a non-null URI and the flag, and the flag is reset afterwards.
    LaunchedEffect(newUri.value) {
        if (newUri.value != null && isReadytoGo) {
            navController.navigate(Screens.CropObject.route)
            imagetoTextVM.changeISReadytoGo(false)
        }
    }


    val lensFacingState = remember { mutableIntStateOf(CameraSelector.LENS_FACING_BACK) }

    // GetContent passes null when the user cancels, and that null goes straight to changeImageUri.
    val gallaryLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent(),
            onResult = {
                imagetoTextVM.changeImageUri(it)
            })

    val flashState = remember { mutableStateOf(false) }

    // The holder itself is given to the preview. The shutter reads whatever it holds at click
    // time, which may still be null.
    val imgCapState = remember {
        mutableStateOf<ImageCapture?>(null)
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        CameraPreviewScreenForObject(
            lensFacing = lensFacingState.intValue,
            flashState = flashState.value,
            flashStateIC = imgCapState
        )
        Column {
            // The weighted spacer takes all free height, which pins the control row to the bottom
            // of the preview.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color(0x55777777)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //Back camera Image
                Image(painter = painterResource(id = R.drawable.back_camera),
                    contentDescription = "flip",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .graphicsLayer(rotationZ = rotation)
                        .clickable {
                            // The rotation is purely visual, for example 0 to 360 to 720. Flipping
                            // is done by swapping the lens constant below, and the preview is
                            // rebound with the new value.
                            rotationAngle += 360f
                            lensFacingState.intValue =
                                if (lensFacingState.intValue == CameraSelector.LENS_FACING_BACK) {
                                    CameraSelector.LENS_FACING_FRONT
                                } else {
                                    CameraSelector.LENS_FACING_BACK
                                }
                        }
                )

                //Gallery button
                Image(painter = painterResource(id = R.drawable.ic_pick_camera_image),
                    contentDescription = "Image",
                    modifier = Modifier
                        .clickable {
                            gallaryLauncher.launch("image/*")
                        }
                )

                // shutter action button
                Image(painter = painterResource(id = R.drawable.shutter_camera),
                    contentDescription = "Image",
                    modifier = Modifier
                        .width(80.dp)
                        .height(80.dp).clickable {
                            // Bumping the counter before the capture call starts the delayed
                            // directory refresh.
                            shutterCounter.value=shutterCounter.value+1
                            Log.d("SDFasdfasdfasdfsdf", "TakeImageforObject: ${imgCapState.value}")
                            Utils.takePhoto(
                                context,
                                imgCapState.value,
                                imagetoTextVM = imagetoTextVM
                            )
                        })

// recently taken photo from camera gallery
                if (bitmap != null) {
                    // The thumbnail appears only once a bitmap has been decoded. Tapping it sends
                    // imageUris[0], which is the URI the bitmap came from unless the list changed
                    // after decoding.
                    Image(
                        bitmap = bitmap!!.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .width(50.dp)
                            .height(50.dp)
                            .clip(CircleShape)
                            .clickable {
                                // Guards against an empty list, where index 0 would throw.
                                if (imageUris.size > 0) {
                                    imagetoTextVM.changeImageUri(imageUris[0])
                                }
                            },
                        contentScale = ContentScale.FillBounds
                    )
                }

                //flash light button
                Image(painter = painterResource(
                    id =
                    if (!flashState.value) R.drawable.flash_off_ic else R.drawable.ic_flash_light
                ),
                    contentDescription = "Image",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .clickable {
                            // Toggling swaps the flash icon and passes the new value to the
                            // preview on the next recomposition.
                            flashState.value = !flashState.value
                        }
                )
            }
        }
    }
}
