/*
 * Composes the document translation screen, where the user picks any file through the system
 * content picker and the view model loads its text. Once text is present, a preview and a continue
 * button appear. If the text is longer than 4850 characters, a dialog appears instead, and
 * confirming it asks the view model to shorten the text. After that, recomposition shows the
 * button. Navigating forward sets a local flag that hides the preview and button until the entry
 * effect clears the text and the flag. While the view model reports it is fetching text, a dialog
 * with a cancel action is shown.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DocumentViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.animations.ShowingDocumentDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.FilePickerUI.FilePickerUI
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.GradientButton
import kotlinx.coroutines.delay
import kotlin.math.min

@Composable
fun DocumentTranslateScreen(
    navController: NavController,
    modifier: Modifier,
    model: DocumentViewModel = hiltViewModel()
) {

    val context= LocalContext.current
    var isPurchased by remember { mutableStateOf(false) }
    // Reads the purchase flag when the screen enters composition, taking it from the first stored
    // in-app purchase row; with zero rows the flag stays false.
    LaunchedEffect(key1 = Unit ) {
        val vv= TranslateDB.getDataBase(context = context).IAPDao()
        if (vv.getIAPCount() <= 0){
            isPurchased=false
        }else{
            isPurchased=vv.getIAP()[0].isPurchased
        }
    }


    var openHomeInternetDialog by remember { mutableStateOf(false) }
    if (openHomeInternetDialog) {
        HomeInternetDialog(onConfirmation = {
            openHomeInternetDialog = false
        },
            dialogTitle = stringResource(id = R.string.no_internet_dialog_title),
            dialogText = stringResource(id = R.string.no_internet_dialog_description),
            icon = Icons.Filled.WifiOff,
        )
    }



    val text by model.documentText.observeAsState()
    // Keyed on the loaded text, so every new text value sets the global interstitial flag to true.
    LaunchedEffect(key1 = text ) {
        TranslateApplication.isInterAdShowing = true
    }



    // GetContent delivers a nullable Uri straight to loadDocumentText; cancelling the picker
    // passes null.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(),
        model::loadDocumentText)

    var isComingFromNExt by remember{mutableStateOf(false)}


    // Runs when the screen enters composition, clearing the view model's text and showing the
    // preview and button again for the next loaded file.
    LaunchedEffect( key1 = Unit ){
        model.clearText()
        isComingFromNExt=false
    }


    // Whether the "fetching text" dialog is shown
    val booleanValue = model.isDialogVisible.collectAsState().value

    // Flips the button state back one second after it was disabled
    var isButtonEnabled by remember { mutableStateOf(true) }
    LaunchedEffect(key1 = isButtonEnabled) {
        if (!isButtonEnabled) {
            delay(1000)
            isButtonEnabled = !isButtonEnabled
        }
    }

    var isAlterDialogVisuals by remember { mutableStateOf(false) }
    // Confirming both hides the dialog and calls makeDocumentTextUpto5000, while dismissing only
    // hides it and leaves the long text without a continue button.
    if (isAlterDialogVisuals) {
        AlertDialogExample(
            onDismissRequest = { isAlterDialogVisuals = false },
            onConfirmation = {   isAlterDialogVisuals = false ; model.makeDocumentTextUpto5000() },
        )
    }

    val remoteConfigViewModel: RemoteConfigViewModel = hiltViewModel()

    var isTextEmpty by remember {
        mutableStateOf(true)
    }


    Column (
        modifier= Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        FilePickerUI(modifier , isTextEmpty) {
            launcher.launch("*/*")
        }

            // The text is a Result, so a failure becomes "" through getOrElse and counts as empty,
            // as does null. The preview keeps at most 150 characters: a 400-character text shows
            // characters 0 to 149 plus " ....", and a 90-character text shows all 90.
            if (text != null && text?.getOrElse { "" }.toString().isNotEmpty() && !isComingFromNExt ) {
                isTextEmpty=false
                val xfgh = text?.getOrNull()
                xfgh?.let {
                    Text(
                        text = xfgh?.substring(0, min(it.length, 150)) + " ....",
                        Modifier.padding(20.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }else{
                isTextEmpty=true
            }




        // Repeats the preview condition so the button or length dialog appears only for non-empty
        // loaded text that has not yet been sent forward.
        if (text != null && text?.getOrElse { "" }.toString().isNotEmpty() && !isComingFromNExt ) {
                text?.getOrNull()?.length?.let {
                    // Too long texts ask whether to keep only the first part
                    if ( it > 4850 ){
                        // Keyed on the text, so recomposing this branch does not reopen the dialog
                        // after it was closed; only a different text does.
                        LaunchedEffect(key1 = text) {
                            isAlterDialogVisuals=true
                        }
                    }else{
                        // Appends a fixed numeric suffix to the text and URL-encodes the result
                        // with Supports.encodeToURLForm as a route segment. It then sets the flag
                        // that hides the preview and button.
                        GradientButton(onClick = {
                            navController.navigate( Screens.TextAudioTranslate.route +"/"+ Supports.encodeToURLForm(text?.getOrElse { "" } + "736573894563784265" ))
                            isComingFromNExt=true
                        })
                    }
                }

            }


        // Reflects the view model's dialog StateFlow; the dialog's dismiss action calls
        // cancelOperation.
        if (booleanValue) {
            ShowingDocumentDialog(stringResource(id = R.string.fetching_text)) {
                model.cancelOperation()
            }
        }
    }


}



/**
 * Shows a Yes/No confirmation. Yes runs onConfirmation, while No and dismissing outside the dialog
 * both run onDismissRequest. The title and body default to fixed English strings unless the caller
 * passes others.
 */
@Composable
fun AlertDialogExample(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String = "Length is Greater then 5000",
    dialogText: String = "You input text length is greater then 5000 in clase of " +
            "translate you need to provide max 5000 characters. Do you " +
            "want us to get first 5000 characters from this text?"
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onConfirmation
            ) {
                Text("Yes")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest
            ) {
                Text("No")
            }
        },
        title = {
            Text(text = dialogTitle, color = MaterialTheme.colorScheme.onPrimary)
        },
        text = {
            Text(text = dialogText, color = MaterialTheme.colorScheme.onPrimary)
        }
    )
}
