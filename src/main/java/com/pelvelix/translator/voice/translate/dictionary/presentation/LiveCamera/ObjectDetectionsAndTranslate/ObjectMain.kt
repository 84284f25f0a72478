/*
 * Gates the object capture and live detection screens behind a runtime permission request. The
 * composable builds the permission list, checks it on entry, and while anything is missing shows
 * PermissionDialog, whose confirm button launches the system request and whose dismiss button
 * leaves the screen by popping the back stack. The launcher callback sets hasPermission to true
 * only when every requested permission comes back granted. TranslateApplication.isInterAdShowing
 * is set true before the request and reset to false in either outcome. Once permission is held,
 * tabIndex chooses which of the two screens renders.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Security
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ObjectDetect.ImagetoTextforObject
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.TakeImageforObject
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM

@Composable
fun ImageToTextMainforObject(
    navController: NavController,
    imagetoTextVM: ObjecttoTextVM,
    isCapture: Boolean?
) {
    val permissions = mutableListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    // WRITE_EXTERNAL_STORAGE is added only on API 28 and below, so newer devices are never asked
    // for it.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    val permissionsArray = permissions.toTypedArray()

    val context = LocalContext.current
    // Keyed on nothing, so the check runs on first composition only; after that, only a fully
    // granted launcher result changes the value.
    var hasPermission by remember {
        mutableStateOf(
            permissionsArray.all { permission ->
                ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED
            }
        )
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissionsResult ->
            var allPermissionsGranted = permissionsArray.all { it in permissionsResult }
            for ((permission, isGranted) in permissionsResult) {
                if (permission in permissionsArray && !isGranted) {
                    allPermissionsGranted = false
                }
            }

            if (!allPermissionsGranted) {
                Toast.makeText(context, "Permission request denied", Toast.LENGTH_SHORT).show()
                // The flag is cleared on both outcomes, undoing the true that onConfirmation sets
                // just before launching.
                TranslateApplication.isInterAdShowing = false
            } else {
                hasPermission = true
                TranslateApplication.isInterAdShowing = false
            }
        }
    )
    // Only dismissal clears this flag, so after a denied request the dialog stays up and the user
    // can retry or leave.
    var permissionDialog by remember { mutableStateOf(true) }

    if (!hasPermission && permissionDialog) {
        PermissionDialog(
            onDismissRequest = { permissionDialog = false
                navController.popBackStack()
            },
            onConfirmation = {
                TranslateApplication.isInterAdShowing = true
                launcher.launch(permissionsArray)
            },
            dialogTitle = stringResource(id = R.string.necessary_permissions),
            dialogText = stringResource(id = R.string.camera_record_external_storage_permissions),
            icon = Icons.Default.Security
        )
    }

    // Capture tab unless isCapture is explicitly false
    val tabIndex = rememberSaveable { mutableIntStateOf(if (isCapture != false) 0 else 1) }
    val tabTitles = listOf(stringResource(R.string.capture), stringResource(R.string.live))

    if (hasPermission)
    {
        // Index 0 shows TakeImageforObject with the shared view model; any other value shows
        // ImagetoTextforObject, which receives only the NavController.
        if (tabIndex.intValue == 0) {
            TakeImageforObject(Modifier, navController = navController, imagetoTextVM = imagetoTextVM)
        } else {
            ImagetoTextforObject(
                Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp,
                    ),
                navController
            )
        }
    }
}
