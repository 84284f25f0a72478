/*
 * Shows a previously chosen image, lets the user crop it, and then moves on to object detection.
 * The ObjecttoTextVM's imageURI flow is the shared state. The crop launcher writes the cropped uri
 * back into it, and two effects keyed on that uri react to each change: one shows a toast and the
 * other reloads the displayed bitmap. A purchase flag read from the local database when the screen
 * enters composition decides whether detection goes through the loader route first. When there is
 * no network, a dialog opens instead of navigating.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.pelvelix.translator.voice.translate.dictionary.R
import unnamed.loadBitmapFromUri
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageForCropForObject(navController: NavController, itvm: ObjecttoTextVM) {
    // Derived from imageUri by the effect further down. It stays null while the uri is null or
    // before loading finishes, and then no image is drawn.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    // The cast requires the composable to be hosted directly in an Activity; any other Context
    // throws ClassCastException here.
    val activity = LocalContext.current as Activity
    // Starts as false until the database query completes, so a detect click made before then takes
    // the non-purchased route.
    var isPurchased by remember {
        mutableStateOf(false)
    }
    LaunchedEffect(key1 = Unit) {
        val iapDao = TranslateDB.getDataBase(activity).IAPDao()
        // Only the first stored row is consulted. An empty table leaves the flag false.
        if (iapDao.getIAPCount() > 0){
            isPurchased = iapDao.getIAP()[0].isPurchased
        } else {
            isPurchased = false
        }
    }

    // Collecting as state makes every new uri emitted by the view model recompose this screen and
    // restart the effects keyed on it.
    val imageUri by itvm.imageURI.collectAsState() // Collect imageUri as State
    LaunchedEffect(imageUri) {
        imageUri?.let {
            // Runs on every uri change, including the first non-null value, so a toast with the
            // path appears both on entry and after each crop.
            Toast.makeText(activity, "${it.path}", Toast.LENGTH_SHORT).show()
        }

    }

    var openHomeInternetDialog by remember {
        mutableStateOf(false)
    }

    // The dialog stays visible while the flag is true; confirming it clears the flag and removes
    // the dialog.
    if (openHomeInternetDialog)
        HomeInternetDialog(
            onConfirmation = { openHomeInternetDialog = false },
            dialogTitle = stringResource(R.string.no_internet_dialog_title),
            dialogText = stringResource(R.string.no_internet_dialog_description),
            icon = Icons.Default.WifiOff
        )

    // Crop Launcher
    val launcher = rememberLauncherForActivityResult(contract = CropImageContract()) { result ->
        if (result.isSuccessful) {
            val uriContent: Uri? = result.uriContent
            val uriFilePath = result.getUriFilePath(activity)
            // Pushing the cropped uri into the view model triggers both imageUri effects, so the
            // cropped image replaces the displayed one. A null uriContent leaves the previous
            // image in place.
            uriContent?.let { itvm.changeImageUri(it) }
        } else {
            val exception = result.error
        }
    }



    // Load the bitmap whenever the uri changes
    LaunchedEffect(imageUri) {
        // A null uri resets the bitmap to null, which hides the image.
        bitmap = imageUri?.let { loadBitmapFromUri(it, activity) }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { }, navigationIcon = {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = "Arrow Back",
                    modifier = Modifier.clickable { navController.popBackStack() })
            })
    }) { paddingValues ->
        Box(
            Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) lets the image take all the height left over after the two buttons.
                // Without a bitmap, the buttons sit at the top.
                bitmap?.let { it ->
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }

                // Cropping always starts from the current imageUri, so repeated crops refine the
                // last result instead of the first image.
                Button(
                    onClick = {
                        val cropOptions = CropImageOptions().apply {
                            guidelines = CropImageView.Guidelines.ON
                            outputCompressFormat = Bitmap.CompressFormat.PNG
                        }
                        launcher.launch(
                            CropImageContractOptions(
                                imageUri, cropOptions
                            )
                        )
                    }, modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text(stringResource(R.string.crop_image))
                }
                // Navigation happens only when Utils reports a connection; otherwise the
                // no-internet dialog is shown.
                Button(
                    onClick = {
                        if (Utils.isInternetAvailable(activity)){
                            if (!isPurchased){
                                // The final destination is appended to the loader route as a path
                                // segment, giving "<loader route>/<detected route>". popUpTo with
                                // inclusive removes the crop screen from the back stack, so going
                                // back does not return here.
                                navController.navigate(Screens.LoaderNonHome.route + "/" + Screens.DetectedObjectShower.route) {
                                    popUpTo(Screens.CropObject.route) {
                                        inclusive = true
                                    }
                                }
                            } else {
                                // Purchased users go straight to the results screen, and the crop
                                // screen is removed from the back stack in the same way.
                                navController.navigate(Screens.DetectedObjectShower.route){
                                    popUpTo(Screens.CropObject.route) {
                                        inclusive = true
                                    }
                                }
                            }
                        } else {
                            openHomeInternetDialog = true
                        }

                    }, modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text(stringResource(R.string.detect_object))
                }
            }

        }
    }
}
