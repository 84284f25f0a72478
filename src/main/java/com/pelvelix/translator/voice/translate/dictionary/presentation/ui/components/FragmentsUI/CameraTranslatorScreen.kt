/*
 * Shows the text read from a chosen gallery image, offers share, copy, speak and clear actions on
 * it, and hands it to the translation screen. On entry the image URI is taken from the
 * ImagetoTextVM passed in, and ImageToTextViewmodel is asked to extract its text. The extracted
 * text and the loading flag come back as flows collected into Compose state, so each update
 * recomposes the screen. The translate button checks for internet at click time; when online it
 * logs an analytics event, clears the shared URI and navigates, and when offline it raises a local
 * flag that shows a dialog.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ImageToTextViewmodel
import com.pelvelix.translator.voice.translate.dictionary.presentation.animations.ShowTextScanDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.SharedComponents.ComposablesUtils

/**
 * vm is supplied by the caller because it holds the image URI set before this screen opened; the
 * other two view models default to Hilt-provided instances when not passed.
 */
@Composable
fun CameraTranslatorScreen(
    navController: NavController,
    modifier: Modifier,
    vm: ImagetoTextVM,
    viewmodel: ImageToTextViewmodel = hiltViewModel(),
    model: RemoteConfigViewModel = hiltViewModel()
) {
////////////      REMOTE CONFIG            //////////////////
    val camTranslationBanner       = model.cam_translation_banner.collectAsState().value
    val collapsibleTopId           = model.collapsibleTopId.collectAsState().value
    val collapsibleBottomId        = model.collapsibleBottomId.collectAsState().value

    // Extract text from the selected gallery image once on entry
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, this runs only when the screen enters composition, not on recomposition,
        // so a later change to imageURI does not start a new extraction.
        val imageUri = vm.imageURI.value
        viewmodel.getTextFromGalleryImage(imageUri)
    }

    // Collected as state, so when the view model replaces the text (after extraction or clearing),
    // the text box and the visibility check below update.
    val extractedText  = viewmodel.extractedText.collectAsState().value

    val isGifShowing   = viewmodel.isGifShowing.collectAsState().value

    // The scanning dialog is driven only by the view model's flag; this screen has no way to
    // dismiss it.
    if (isGifShowing)
        ShowTextScanDialog(stringResource(id = R.string.fetching_text))

    val context = LocalContext.current
    val cameratrans = stringResource(id = R.string.camera_trans)
    // Kept with remember, so it survives recomposition but resets to false if the composable is
    // recreated.
    var openHomeInternetDialog by remember { mutableStateOf(false) }

    // Only onConfirmation is handed over, and it only lowers the flag so the dialog leaves on the
    // next recomposition.
    if (openHomeInternetDialog) {
        HomeInternetDialog(
            onConfirmation = {
                openHomeInternetDialog = false
            },
            dialogTitle = stringResource(id = R.string.no_internet_dialog_title),
            dialogText = stringResource(id = R.string.no_internet_dialog_description),
            icon = Icons.Default.WifiOff
        )
    }
    Column(
     modifier= modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the text box all height left after the row and button, keeping those at
        // the bottom; the border comes before verticalScroll, so the frame stays fixed while long
        // text scrolls inside it.
        Text(text = extractedText,
            Modifier
                .padding(start = 15.dp, top = 10.dp, end = 15.dp)
                .weight(1f)
                .fillMaxSize()
                .border(1.dp, MaterialTheme.colorScheme.primary)
                .verticalScroll(rememberScrollState())
        )
        // An empty string, before extraction finishes or after clearing, hides the action row and
        // the translate button.
        if (extractedText.length > 0) {
            Row(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .background(Color(0x55F5F5F5)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ComposablesUtils.ShareButton(text=extractedText)
                ComposablesUtils.CopyButton(text=extractedText)
                ComposablesUtils.SpeakButton(text=extractedText)
                Icon(imageVector = Icons.Filled.Clear,
                    contentDescription = "CopyIcon",
                    Modifier
                        .clickable {
                            // If this empties extractedText, the check above removes this row and
                            // the button on the next recomposition.
                            viewmodel.clearText()
                        },
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }

            // Connectivity is checked at click time, so a lost connection after the screen opened
            // still leads to the dialog rather than navigation.
            Button(
                onClick = {
                    if (Utils.isInternetAvailable(context)) {
                        // The single parameter reuses the event name as both key and value.
                        val bundle = Bundle()
                        bundle.putString(
                            "Cameratranslation_click_on_translate",
                            "Cameratranslation_click_on_translate"
                        )
                        Firebase.analytics.logEvent("Cameratranslation_click_on_translate", bundle)
                        // The shared URI is set to null before leaving.
                        vm.changeImageUri(null)
                        // The text travels after the slash as part of the route path, so it passes
                        // through Supports.encodeToURLForm before being appended.
                        navController.navigate(Screens.TextAudioTranslate.route + "/" + Supports.encodeToURLForm(extractedText + "76785785675675"))
                        {
                            // Every destination above Home is popped, Home itself stays, so going
                            // back from the translate screen lands on Home rather than here.
                            popUpTo(route = Screens.Home.route) {
                                inclusive = false
                            }
                            // Avoids stacking a second translate screen if it is already on top.
                            launchSingleTop = true
                        }
                    } else
                        openHomeInternetDialog = true
                },
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(bottom = 10.dp),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Blue,
                    contentColor = Color.White
                ),
                content = ComposableSingletonsCameraTranslatorScreenKt.translateAllButtonContent
            )
        }
    }
}
