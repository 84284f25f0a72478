/*
 * Shows a text translation screen that takes an optional hint, translates it online or on the
 * device, and shows the result in an output card. The hint may end with one of two fixed marker
 * strings; the marker is removed and a type number (0, 1 or 2) is kept and passed with each online
 * request. Language names and codes come from SLTLDataStoreVM. Online requests go through
 * TranslateViewModel.translateUrl, and ML Kit handles on-device translation when both language
 * models appear in OfflineTranslateVM's downloaded list. TranslateViewModel's uiState drives what
 * is shown, and OutputContainer may speak or copy each result, depending on stored settings.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.TranslateUiState
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.TranslateViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.TranslateComponentForTextAudio
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.SharedComponents.ComposablesUtils

/**
 * Holds the screen state and reacts to three triggers: the target language changing, the source
 * text changing, and the translate button being clicked.
 */
@Composable
fun TextAudioTranslateScreen(
    modifier: Modifier,
    navController: NavController,
    vietHint:String = ""
) {

    val remoteConfigViewModel: RemoteConfigViewModel = hiltViewModel()
    Log.d("fsdsefcwe", "TextAudioTranslateScreen: Start")
    val translateViewModel: TranslateViewModel = hiltViewModel()
    val uiState =
        translateViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Holds the text shown in the output card. Each composition that sees a Success state copies
    // into it, and it is emptied when the source text becomes empty.
    val resultText = remember { mutableStateOf("") }

    //    Internet connectivity
    val openHomeInternetDialog = remember { mutableStateOf(false) }


    // Collect the datastore values of source languages and target language from the data class
    val sltlDataStoreVM: SLTLDataStoreVM = hiltViewModel()
    // sl and tl are the display values for the chosen languages; tl must be non-null for the
    // output card to appear.
    val sl = sltlDataStoreVM.sl.collectAsState().value
    val tl = sltlDataStoreVM.tl.collectAsState().value

    // These codes may be null, so every translation path checks them or substitutes a default
    // first.
    val slCode = sltlDataStoreVM. slCode.collectAsState().value
    val tlCode = sltlDataStoreVM.tlCode.collectAsState().value

    // Offline Translation
    val offlineTranslateVM: OfflineTranslateVM = hiltViewModel()

    // Lists the codes of languages whose offline models are present. The on-device path needs both
    // slCode and tlCode in this list, and the same test decides whether the translate button is
    // shown.
    val downloadedLanguages = offlineTranslateVM.downloadedModels.collectAsState().value
    // Holds the type number found in the hint marker. It is passed to translateUrl on every online
    // request.
    var typeInt by rememberSaveable { mutableStateOf(0) }
    // Strip the input type marker from the hint and remember which type it was
    val sourceText = rememberSaveable {
        // The initializer runs only when no saved value exists, so typeInt is set from the hint
        // once. The first marker leaves it at 1, the second sets 2, and no marker sets 0. For
        // example, "hi" followed by the second marker gives source text "hi" with typeInt 2.
        // replace removes every copy of the marker, not only the trailing one.
        typeInt = 1
        if (vietHint.endsWith("736573894563784265")) {
            mutableStateOf(vietHint.replace("736573894563784265", ""))
        } else if (vietHint.endsWith("76785785675675")) {
            typeInt = 2
            mutableStateOf(vietHint.replace("76785785675675", ""))
        } else {
            typeInt = 0
            mutableStateOf(vietHint)
        }
    }

    // Cencelling job of translated text when no translation remains
    LaunchedEffect(sourceText.value) {
        // Check if the sourceText is empty and reset the translation output
        if (sourceText.value.isEmpty()) {
            resultText.value = "" // Reset the result text
            translateViewModel.resetOutput() // Reset the translation state in the ViewModel
        }
    }


    // Keyed on tl, so this runs on first composition and again whenever the target language
    // changes. Any existing source text is retranslated online; without a connection, the
    // no-internet dialog opens instead.
    LaunchedEffect(tl) {

//        Check Internet Connectivity
        if (!Utils.isInternetAvailable(context)) {
            openHomeInternetDialog.value = true
        } else {
            if (sourceText.value.isNotEmpty() && slCode != null && tlCode != null) {
                // The source text is URL-encoded by Supports before it reaches the view model.
                translateViewModel. translateUrl(slCode, tlCode, Supports.encodeToURLForm(sourceText.value),
                    typeInt, context
                )
            }
        }
    }



    // The dialog stays on screen until it is confirmed, which clears the flag.
    if (openHomeInternetDialog.value) {
        HomeInternetDialog(
            onConfirmation = {
                openHomeInternetDialog.value = false
            },
            dialogTitle = stringResource(id = R.string.no_internet_dialog_title),
            dialogText = stringResource(id = R.string.no_internet_dialog_description),
            icon = Icons.Default.WifiOff
        )
    }



    Column(
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 0.dp)
            .background(color = MaterialTheme.colorScheme.tertiary) // Background color
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {


        // Runs on every recomposition of the column. Success copies the result into resultText,
        // Error shows its message inline, and any other state is only logged.
        when (val state = uiState.value) {
            is TranslateUiState.Success -> {
                resultText.value = state.result
            }

            is TranslateUiState.Error -> {
                Text("Error ${state.message}")
            }

            else -> {
                Log.d("ttagag", "TextAudioTranslateScreen: Else")
            }
        }




        // Keyed on the source text, so every edit restarts this block. It translates on the device
        // only if both language codes are in the downloaded list.
        LaunchedEffect(sourceText.value) {
            val isSourceAvailable = downloadedLanguages.contains(slCode)
            val isTargetAvailable  = downloadedLanguages.contains(tlCode)

            //check if both of downloaded languages are available or not
            if (isSourceAvailable && isTargetAvailable ){
                // This check only logs. The builder below then falls back to English and Spanish
                // for whichever code is null.
                if (slCode.isNullOrEmpty() || tlCode.isNullOrEmpty()) {
                    Log.e("fgsfdgbdsb", "Source or target language code is null or empty")
                }
                val options = TranslatorOptions.Builder()
                    .setSourceLanguage(slCode ?: TranslateLanguage.ENGLISH)  // Default to "en" if null
                    .setTargetLanguage(tlCode ?: TranslateLanguage.SPANISH)      // Default to "es" if null
                    .build()


                //creates a translator client
                val translator: Translator = Translation.getClient(options)

                val task = translator.translate(sourceText.value)
                // The result goes to translateViewModel.updateReults rather than straight into
                // resultText.
                task.addOnSuccessListener { result: String ->
                    translateViewModel.updateReults(result)
                    Log.d("fgsfdgbdsb", "Source Text : ${sourceText.value} Translated text: ${resultText.value}")
                }
                    .addOnFailureListener { e: Exception ->
                        Log.e("fgsfdgbdsb", "Translation failed: ${e.localizedMessage}")
                    }
                    .addOnCompleteListener { translator.close() }

            }

        }

        // A click needs non-blank text; text of only spaces shows the toast. With a connection,
        // the click logs an analytics event and, if both codes are set, requests an online
        // translation. The button is shown only when at least one language model is missing from
        // the downloaded list.
        TranslateComponentForTextAudio(
            navController = navController,
            onClick = {
                if (sourceText.value.trim().isNotEmpty()) {

                    if (Utils.isInternetAvailable(context)) {

                        val firebaseAnalytics = Firebase.analytics
                        val bundle = Bundle()
                        bundle.putString("Text_transaltion_click_on_translate","Text_transaltion_click_on_translate")
                        firebaseAnalytics.logEvent("Text_transaltion_click_on_translate", bundle)

                        Log.d("Sdvasdcvasecda", "TextAudioTranslateScreen: Button Clicked ${slCode} ${sourceText.value}")
                        if (slCode != null && tlCode != null) {
                            translateViewModel. translateUrl(slCode, tlCode, Supports.encodeToURLForm(sourceText.value),
                                typeInt, context
                            )
                        }

                    } else {
                        openHomeInternetDialog.value = true
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Please Enter Some Text to Translate",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },

            sourceText = sourceText,
            state = uiState.value,
            showButton = (!downloadedLanguages.contains(slCode) || !downloadedLanguages.contains(tlCode))
        )



        Log.d("dfbgadrvbgadfrg", "TextAudioTranslateScreen: ${resultText.value}")

        // The card needs a result, non-empty source text and a target language. Clearing the
        // source text therefore hides the card, even before the effect above resets resultText.
        if (resultText.value.isNotEmpty() && sourceText.value.isNotEmpty() && tl != null) {
            OutputContainer(
                resultText.value,
                tlCode
            )
        }

    }

}


/**
 * Shows one translation in a card with the target language flag, share, copy and speak controls.
 * The flag is the allLanguagesData entry whose code matches tlCode, ignoring case, or a fixed
 * entry if none matches. On entering composition it may also speak or copy the text, depending on
 * stored settings.
 */
@Composable
fun OutputContainer( output : String,tlCode: String?) {

    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    // The key never changes, so this runs once each time the card enters composition. A new output
    // while the card stays on screen is not spoken again.
    LaunchedEffect(true) { //Auto speaked output text
        // The setting is compared with true, so a null value counts as off.
        val autoSpeaked = TranslateDB. getDataBase(context).SettingsDao().speakOutput()
        if (autoSpeaked == true) {
            // A new player is created for each run, so isPlaying is false at this point.
            val mp = MediaPlayer()
            if (!mp.isPlaying) {
                try {
                    // Streams speech for the URL-encoded output in the tlCode language from a
                    // remote endpoint. Playback starts in the prepared listener, and the player is
                    // released on completion or if setup throws.
                    mp.setDataSource("https://translate.google.com/translate_tts?ie=UTF-8&q=" + Supports.encodeToURLForm(output) + "&tl=" + tlCode + "&client=tw-ob")
                    mp.setOnCompletionListener { mp.release() }
                    mp.prepareAsync()
                    mp.setOnPreparedListener {
                        mp.start()
                        Toast.makeText(context, "Speaking . . . . .", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    mp.release()
                }
            } else {
                mp.pause()
            }
        }
    }
    LaunchedEffect(true) { //Auto copy output text
        // Reads the copy setting; only an explicit true copies the output and shows the clipboard
        // toast.
        val autoCopy=TranslateDB.getDataBase(context).SettingsDao().copyOutput()
        if (autoCopy == true) {
            clipboardManager.setText(AnnotatedString(output))
            Toast.makeText(
                context,
                context.getString(R.string.txt_clipboard_toast),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    //output data Container
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .heightIn(min = 170.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 3.dp,
        ),
    ) {

        //Creates Speak,Share and Language code
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)) {

            //showing language flag code
            ChooseLanguageFlagsCard(Modifier,DataForCompose.allLanguagesData.find { it.code.equals(
                tlCode, ignoreCase = true)} ?:DataForCompose.allLanguagesData[108],
                false)


            // The weighted spacer pushes the share, copy and speak buttons to the end of the row.
            Spacer(modifier = Modifier.weight(0.25f))
                ComposablesUtils.ShareButton(
                    modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 10.dp),
                    text = output
                )

            // Copies the output by hand and shows the same toast as the automatic copy.
            Image(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = "CopyIcon",
                modifier = Modifier
                    .padding(start = 15.dp, top = 10.dp, end = 10.dp)
                    .clickable(
                        onClick = {
                            clipboardManager.setText(AnnotatedString(output))
                            Toast.makeText(
                                context,
                                context.getString(R.string.txt_clipboard_toast),
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        enabled = (true)
                    )
            )

            // Keeps the supported-language entries that contain tlCode as a substring. A null
            // tlCode is turned into the text "null" before matching, and a short code such as "en"
            // matches any entry containing it.
            val isVoiceTranslationSupportedLanguage = DataForCompose.textToVoiceSupportedLanguages.filter { it.contains(tlCode.toString()) }
            // The speak button appears only when at least one entry matched.
            if (isVoiceTranslationSupportedLanguage.isNotEmpty()) {
                ComposablesUtils.SpeakButton(modifier = Modifier.padding(10.dp), text = output, lang = tlCode.toString())
            }
        }
        // Output Text
        Text(
            text = output,
            modifier = Modifier.padding(start = 15.dp, top = 5.dp, end = 15.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
