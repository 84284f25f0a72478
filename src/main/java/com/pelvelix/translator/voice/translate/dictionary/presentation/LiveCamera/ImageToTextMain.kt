/*
 * Composable that shows the photo screen or the live screen only while the camera permission is
 * held. The permission is checked once into remembered state. If it is missing, a LaunchedEffect
 * sets TranslateApplication.isInterAdShowing and starts the system request, and the result clears
 * that flag again. A grant flips hasPermission, which recomposes into the chosen screen; a denial
 * shows a toast and pops back.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.LiveImage.LiveCameraWithTranslationScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.TakeImage
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM

/**
 * Capture destination of camera translation: once the camera may be used, the photo screen
 * (isCamera) or the live translation.
 */
@Composable
fun ImageToTextMain(
    navController: NavController,
    imagetoTextVM: ImagetoTextVM,
    isCamera: Boolean
) {
    val context = LocalContext.current
    // remember keeps the first check across recompositions, and afterward only the launcher's
    // result changes it.
    var hasPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        TranslateApplication.isInterAdShowing = false
        if (isGranted) {
            hasPermission = true
        } else {
            Toast.makeText(context, "Permission request denied", Toast.LENGTH_SHORT).show()
            // Leaving on a denial means the user is never left on this destination, which draws
            // nothing without the permission.
            navController.popBackStack()
        }
    }
    // Keyed on Unit, so the request runs once each time this enters the composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (!hasPermission) {
            // The system dialog sends the app to the background; no app-open ad is shown for that.
            TranslateApplication.isInterAdShowing = true
            launcher.launch(Manifest.permission.CAMERA)
        }
    }

    if (hasPermission) {
        if (isCamera) {
            TakeImage(Modifier, navController, imagetoTextVM)
        } else {
            LiveCameraWithTranslationScreen(navController)
        }
    }
}
