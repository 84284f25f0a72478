/*
 * Draws the camera-translation entry panel: a row of two tappable cards that open the capture
 * screen, plus view-model wiring that moves to the crop screen once an image URI arrives.
 * CameraButtons gets ImagetoTextVM from Hilt and watches its image URI and readiness flag. Two
 * LaunchedEffect blocks use these to clear a stale URI on entry and to navigate when a new one
 * appears. simpleCard only renders one fixed-size card and leaves click handling to its caller's
 * modifier.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.Buttons

import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM

@Composable
fun CameraButtons(
    navController: NavHostController,
    innerPaddingValues: PaddingValues,
    cameraIcon: Int = R.drawable.camera,
    galleryIcon: Int = R.drawable.gallery,
    webcamIcon: Int = R.drawable.webcam,
    cameraText: String = stringResource(R.string.camera_translation_2),
    galleryText: String = stringResource(R.string.gallery),
    liveText: String = stringResource(R.string.live_translation_2),
    cameraRoute: String = Screens.Capture.route + "/true",
    galleryRoute: String = "",
    liveRoute: String = Screens.Capture.route + "/false"
) {
    // hiltViewModel() ties the view model to the current LocalViewModelStoreOwner, so the URI and
    // flag observed here belong to that owner.
    val imagetoTextVM: ImagetoTextVM = hiltViewModel()
    // The picked content URI, or null when the picker is dismissed, is written straight into the
    // view model.
    val pickImages =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
            imagetoTextVM.changeImageUri(it)
        }
    val state = imagetoTextVM.imageURI.collectAsState()
    // Clear any image URI left over from a previous visit
    LaunchedEffect(Unit) {
        if (state.value != null) {
            imagetoTextVM.changeImageUri(null)
        }
    }
    // This is read as a plain value during composition, so the effect below sees the flag as it
    // was when the URI last changed.
    val isReadytoGo = imagetoTextVM.isReadytoGo.collectAsState().value
    // Go to the crop screen once a new image is selected and ready
    LaunchedEffect(state.value) {
        Log.d("Fesfwef", "TakeImage: ${state.value}")
        // The effect is keyed on the URI only, so a later change to isReadytoGo on its own does
        // not restart it.
        if (state.value != null && isReadytoGo) {
            if (isReadytoGo) {
                navController.navigate(Screens.Crop.route)
                // Resetting the flag means a URI that stays set will not send the user to Crop
                // again until the view model marks it ready once more.
                imagetoTextVM.changeISReadytoGo(false)
            }
        }
    }

    val context = LocalContext.current
    // Both cards use weight 1f, so they split the row's width equally inside the padding and
    // tertiary background.
    Row(
        Modifier
            .padding(innerPaddingValues)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.tertiary)
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The camera and live routes differ only in their last path segment: /true for camera and
        // /false for live, both added to the Capture route.
        simpleCard(
            modifier = Modifier
                .weight(1f)
                .padding(2.dp)
                .clickable {
                    navController.navigate(cameraRoute)
                },
            enabled = true,
            image = cameraIcon,
            title = cameraText
        )
        simpleCard(
            modifier = Modifier
                .weight(1f)
                .padding(2.dp)
                .clickable {
                    navController.navigate(liveRoute)
                },
            enabled = true,
            image = webcamIcon,
            title = liveText
        )
    }
}

/**
 * Renders a card 168 dp tall and 100 dp wide in the surface colour with a 1 dp light grey border.
 * The icon is centred above a bold 14 sp title.
 */
@Composable
fun simpleCard(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    image: Int,
    title: String,
) {
    Card(
        modifier = modifier
            .height(168.dp)
            .width(100.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        border = BorderStroke(1.dp, Color(0xFFDCD9D9))
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(image), contentDescription = "Image")
            Text(
                text = title, style = MaterialTheme.typography.titleSmall.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }

}
