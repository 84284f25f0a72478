/*
 * Lets the user type or dictate text, detects its language, and plays a remote text-to-speech
 * recording of it in the selected source language. The source language name `sl` comes from
 * SLTLDataStoreVM and is resolved into `lanCode` through DataForCompose.allLanguagesData. That
 * code decides whether the pronounce button appears and is sent with each playback request. The
 * shared `text` state drives language identification, which can overwrite `sl` while auto-detect
 * is on. Each successful playback is also saved to the pronounce table of TranslateDB.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.data.Models.ProunceClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import java.io.IOException
import kotlinx.coroutines.launch

@Composable
fun PronounceScreen(
    modifier: Modifier = Modifier,
    navController: NavController
) {
    // When true, the no-internet dialog is composed; the pronounce button sets it when offline and
    // the dialog's confirmation clears it.
    val isAppInternetConnect = remember {
        mutableStateOf(false)
    }
    // The view model supplies the `sl` flow read below and `changeSL`, which auto-detection uses
    // to replace it.
    val sLTLDataStoreVM: SLTLDataStoreVM = hiltViewModel()
    if (isAppInternetConnect.value) {
        HomeInternetDialog(
            onConfirmation = {
                isAppInternetConnect.value = false
            },
            dialogTitle = stringResource(R.string.no_internet_dialog_title),
            dialogText = stringResource(R.string.no_internet_dialog_description),
            icon = Icons.Default.WifiOff
        )
    }

    // This one state is shared by the text field, the speech-result callback, the identification
    // effect and the pronounce button, so an edit from any of them reaches all the others.
    val text = remember { mutableStateOf("") }

    val context = LocalContext.current

    val clipboardManager: ClipboardManager = LocalClipboardManager.current

    // Only a RESULT_OK result changes `text`, and it takes the first entry of the recognizer's
    // result list; a cancelled or failed recognition leaves the field as it was.
    val speechRecognitionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val spokenText =
                    data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
                text.value = spokenText!!
            }
        }

    val scope = rememberCoroutineScope()
    // Reading `.value` here makes every change of `sl` recompose the screen, which recomputes
    // `lanCode` and re-keys the availability effect.
    val sl = sLTLDataStoreVM.sl.collectAsState().value
    val isAutoDetect = remember {
        mutableStateOf(false)
    }
    // This only ever sets the flag to true, so once `sl` has been "Auto Detect", detections keep
    // calling changeSL for as long as this composable stays composed.
    LaunchedEffect(key1 = sl) {
        if (sl == "Auto Detect") {
            isAutoDetect.value = true
        }
    }
    // The client is created once per composition; the DisposableEffect below closes it when the
    // screen leaves composition.
    val languageIdentifier = remember { LanguageIdentification.getClient() }
    DisposableEffect(languageIdentifier) {
        onDispose { languageIdentifier.close() }
    }

    // Each edit restarts this effect, and each run starts a new identification task. The effect
    // body returns at once, and the result arrives later through the listener.
    LaunchedEffect(key1 = text.value) {
        val sentText = text.value
        languageIdentifier.identifyLanguage(sentText)
            .addOnSuccessListener { languageCode ->
                // A result for text that has changed since is dropped.
                if (sentText != text.value) return@addOnSuccessListener
                // ML Kit reports "und" when it cannot determine a language, so sl is left
                // unchanged in that case.
                if (languageCode == "und") {
                    Log.i("Fverges", "Can't identify language.")
                } else {
                    Log.i("Fverges", "Language: $languageCode")
                    if (isAutoDetect.value) {
                        // Dropping the "-Latn" suffix turns a code such as "hi-Latn" into "hi".
                        // Languages are matched by substring of their lowercased code, so the
                        // first entry in list order whose code contains it wins, and "English" is
                        // used when none does.
                        val languageCode2 = languageCode.replace("-Latn", "")
                        val allLanguages =
                            DataForCompose.allLanguagesData.find {
                                it.code.lowercase()
                                    .contains(languageCode2)
                            }
                        sLTLDataStoreVM.changeSL(allLanguages?.name ?: "English")
                    }
                }
            }
    }
    // The name is matched to `sl` ignoring case. When nothing matches, the code of the entry at
    // index 26 is used, so `lanCode` is never null.
    val lanCode =
        DataForCompose.allLanguagesData.find { it.name.equals(sl, true) }?.code
            ?: DataForCompose.allLanguagesData[26].code
    val isPronounceAvailable = remember {
        mutableStateOf(false)
    }
    // This runs again only when `lanCode` changes. A language counts as supported when any entry
    // of textToVoiceSupportedLanguages contains its code as a substring.
    LaunchedEffect(key1 = lanCode) {
        isPronounceAvailable.value =
            DataForCompose.textToVoiceSupportedLanguages.any { it.contains(lanCode) }
    }


    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // top card
        Card(
            modifier = Modifier
                .height(250.dp)
                .fillMaxWidth()
                .padding(10.dp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.primary),
            elevation = CardDefaults.cardElevation(3.dp)
        ) {
            // The warning sits above the language row inside the same card, and it disappears once
            // a supported code is resolved.
            if (!isPronounceAvailable.value) {
                Text(
                    text = "Yet Pronounce is not supported for this languages. Please Wait for next update.",
                    modifier = Modifier
                        .padding(10.dp),
                    color = Color.Red, style = MaterialTheme.typography.titleSmall
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .padding(5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.transcribe_with),
                    style = MaterialTheme.typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 22.sp
                    )
                )
                // Both branches open the language picker with the "/true" route argument. The else
                // branch builds a placeholder entry because "Auto Detect" is not looked up in
                // allLanguagesData here.
                if (sl != "Auto Detect") {
                    ChooseLanguageFlagsCard(
                        modifier = Modifier.clickable {
                            navController.navigate(Screens.LanguageDetail.route + "/true")
                        },
                        data = DataForCompose.allLanguagesData.find { it.name.equals(sl, true) }
                            ?: DataForCompose.allLanguagesData[26]
                    )
                } else {
                    ChooseLanguageFlagsCard(
                        modifier = Modifier.clickable {
                            navController.navigate(Screens.LanguageDetail.route + "/true")
                        },
                        data = AllLanguages(
                            "Auto Detect",
                            "au",
                            R.drawable.baseline_auto_awesome_24
                        )
                    )
                }
            }

            Box(modifier = Modifier.fillMaxWidth()) {
                // Every keystroke writes `text`, which re-keys the identification effect above.
                TextField(
                    value = text.value,
                    onValueChange = {
                        text.value = it
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 5.dp),
                    label = { Text(text = "Enter text") },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.primary,
                        unfocusedContainerColor = MaterialTheme.colorScheme.primary,
                        cursorColor = Color.Gray,
                        focusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                    )
                )
            }
        }
        // bottom row
        if (isPronounceAvailable.value) {
            // The button is composed only for supported codes, so playback is never requested for
            // a language that failed the availability check.
            GradientButton(
                onClick = {
                    if (Utils.isInternetAvailable(context)) {
                        Firebase.analytics.logEvent(
                            "Transcribe_click_on_pronounce_button",
                            Bundle().apply {
                                putString(
                                    "Transcribe_click_on_pronounce_button",
                                    "Transcribe_click_on_pronounce_button"
                                )
                            })
                        try {
                            // Each tap creates a new player. The completion or error listener
                            // releases it, so overlapping taps can play at the same time.
                            val speaker = MediaPlayer()
                            // The text is captured at tap time, so edits made while audio loads do
                            // not change what is saved.
                            val pronounceText = text.value
                            // Uri.encode percent-encodes the text, so "hi there" is sent as
                            // "hi%20there", and `lanCode` selects the spoken language.
                            speaker.setDataSource(
                                "https://translate.google.com/" + "translate_tts?ie=UTF-8&q=" + Uri.encode(text.value) + "&tl=" + lanCode + "&client=tw-ob"
                            )
                            speaker.setOnCompletionListener { it.release() }
                            // Returning true marks the error as handled, so the completion
                            // listener is not called afterwards and the player is released only
                            // once.
                            speaker.setOnErrorListener { mp, _, _ ->
                                mp.release()
                                true
                            }
                            // Preparing asynchronously keeps the network fetch off the main
                            // thread; playback and saving happen in the prepared listener.
                            speaker.prepareAsync()
                            speaker.setOnPreparedListener {
                                it.start()
                                Toast.makeText(
                                    context,
                                    "Playing Audio . . . .",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Save for Pronounce database
                                scope.launch {
                                    // The entry is saved only after preparation succeeds, so
                                    // failed requests are not stored. The text saved is the one
                                    // captured when the request was sent.
                                    TranslateDB.getDataBase(context).prounceDao().addPro(
                                        ProunceClass(
                                            code = lanCode,
                                            text = pronounceText,
                                        )
                                    )
                                }
                            }
                        } catch (e: IOException) {
                            // An IOException from setDataSource is only printed, so the tap shows
                            // no message to the user.
                            e.printStackTrace();
                        }
                    } else {
                        // The dialog appears on the next recomposition and stays until it is
                        // confirmed.
                        isAppInternetConnect.value = true
                    }
                },
                text = stringResource(R.string.pronounce_2),
                iconRes = R.drawable.ic_sound
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Builds a free-form recognition intent for the given language tag with a fixed prompt and
 * launches it. The recognizer's answer returns through the launcher's callback in PronounceScreen,
 * which puts its first result into `text`.
 */
private fun startSpeechRecognition(
    speechRecognitionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, lang: String
) {
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    intent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
    )
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang)
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say something...")
    speechRecognitionLauncher.launch(intent)
}
