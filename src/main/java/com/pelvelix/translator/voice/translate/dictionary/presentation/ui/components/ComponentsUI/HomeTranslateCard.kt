/*
 * Builds the two home-screen translation cards in Compose. TranslateComponentForTextAudio is the
 * full editable card with clear, paste and speech input, while TranslateComponent is a compact
 * card whose field and mic only navigate to the text/audio screen. Both read `sl` and `tl` from a
 * hilt-provided SLTLDataStoreVM and show a flag card for each that opens the language detail
 * screen. Both also offer a swap that writes the two values back crossed and then locks itself for
 * one second. The text lives in the caller-owned sourceText state, and the editable card also
 * feeds each new value to ML Kit language identification, which may write a detected language
 * through changeSL. Speech input goes from startSpeechRecognition through the activity-result
 * launcher back into sourceText.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.TranslateUiState
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import kotlinx.coroutines.delay

/**
 * Editable card. sourceText is read and written directly, so the caller owns the text and sees
 * every edit, paste, clear or recognized phrase. onClick and state only drive the optional
 * GradientButton below the card.
 */
@Composable
fun TranslateComponentForTextAudio(
    modifier: Modifier = Modifier,
    navController: NavController,
    onClick: () -> Unit,
    sourceText: MutableState<String>,
    state: TranslateUiState = TranslateUiState.Idle,
    showButton: Boolean
) {

    // Gate for the swap arrow. A click sets it to false, and the effect below flips it back, so a
    // second swap cannot happen within one second of the first.
    val isButtonEnabled = remember { mutableStateOf(true) }
    // Re-enables the swap button one second after it was disabled
    LaunchedEffect(isButtonEnabled.value) {
        // The effect is keyed on the flag, so it restarts on every change. A run that starts with
        // true does nothing, and only a run that starts with false waits and restores it.
        if (!isButtonEnabled.value) {
            delay(1000)
            isButtonEnabled.value = !isButtonEnabled.value
        }
    }
    val context = LocalContext.current

    val clipboardManager = LocalClipboardManager.current

    // Register the callback for the result
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val spokenText =
                    data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
                // Put the first recognized phrase into the source text
                sourceText.value = spokenText!!
            }
        }

    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so the call in
    // TranslateComponent under the same owner gets this same view model.
    val chooseLanguageddsViewModel: SLTLDataStoreVM = hiltViewModel()

    // collectAsState recomposes the card whenever `sl`, `tl` or isSLWasThere emits. The unwrapped
    // values are snapshots for this composition, and the click lambdas below capture those
    // snapshots.
    val sl = chooseLanguageddsViewModel.sl.collectAsState().value
    val tl = chooseLanguageddsViewModel.tl.collectAsState().value
    val issSl = chooseLanguageddsViewModel.isSLWasThere.collectAsState().value

    // Keyed on `sl`, so it reruns on every change, but it only calls changeIsWasthere(true) when
    // the value equals "Auto Detect" exactly, including case.
    LaunchedEffect(sl) {
        Log.d("AutoDetect", "$issSl and $sl")
        if (sl == "Auto Detect") {
            chooseLanguageddsViewModel.changeIsWasthere(true)
        }
    }

    // One ML Kit identifier per card, kept across recompositions. The DisposableEffect closes the
    // client when the card leaves composition.
    val languageIdentifier = remember { LanguageIdentification.getClient() }
    DisposableEffect(languageIdentifier) { onDispose { languageIdentifier.close() } }

    // Reruns on every text change, including each keystroke, and starts an asynchronous
    // identification of that exact snapshot. Restarting the effect does not cancel the Task
    // already started, so an earlier listener can still fire later.
    LaunchedEffect(sourceText.value) {
        val text = sourceText.value
        languageIdentifier.identifyLanguage(text)
            .addOnSuccessListener { languageCode ->
                if (text != sourceText.value) return@addOnSuccessListener
                // "und" is ML Kit's result when it cannot determine the language, and in that case
                // nothing is changed.
                if (languageCode == "und") {
                    Log.i("Fverges", "Can't identify language.")
                } else {
                    Log.i("Fverges", "Language: $languageCode")
                    // issSl is the value read by the composition that launched this effect. The
                    // lookup lowercases each code and takes the first one that contains the
                    // detected tag with "-Latn" removed. For example, "hi-Latn" becomes "hi", and
                    // the first code containing "hi" wins. With no match, the name "English" is
                    // sent. The extra true argument is passed only here; the swap uses the
                    // one-argument form.
                    if(issSl){
                        chooseLanguageddsViewModel.changeSL(
                            DataForCompose.allLanguagesData.filter { l -> l.code.lowercase().contains(languageCode.replace("-Latn","")) }
                                .firstOrNull()?.name ?: "English", true)

                    }
                }
            }


    }



    // The column holds the 250 dp card and, when showButton is true, the GradientButton beneath
    // it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = modifier
                .height(250.dp)
                .fillMaxWidth()
                .padding(10.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary),
            elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)

        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The "Auto Detect" value gets its own card, built inline with code "au" and an
                // icon, instead of a lookup in allLanguagesData. Both branches open the detail
                // route with "/true".
                if (sl == "Auto Detect") {
                    ChooseLanguageFlagsCard(
                        Modifier.clickable {
                            navController.navigate(Screens.LanguageDetail.route + "/true")
                        },
                        AllLanguages("Auto Detect", "au", R.drawable.baseline_auto_awesome_24)

                    )
                } else {

                    // Names are matched ignoring case, and a `sl` that matches no name shows
                    // allLanguagesData[26].
                    ChooseLanguageFlagsCard(
                        Modifier.clickable {
                            navController.navigate(Screens.LanguageDetail.route + "/true")
                        },
                        DataForCompose.allLanguagesData.firstOrNull { it.name.equals(sl, true) }
                            ?: DataForCompose.allLanguagesData[26]
                    )
                }


                // Disabled during the cooldown and whenever `sl` is "Auto Detect", so this click
                // never passes that value to changeTL.
                Image(
                    painter = painterResource(id = R.drawable.double_arrow_up_down),
                    contentDescription = "Menu",
                    modifier = Modifier
                        .padding(start = 5.dp, end = 5.dp) // Adjust padding as needed
                        .clickable(enabled = isButtonEnabled.value && sl != "Auto Detect") {

                            // Both calls use the values captured by this composition, so the
                            // second call still sees the old `sl`. With `sl` "French" and `tl`
                            // "German", changeSL gets "German" and changeTL gets "French". Setting
                            // the flag last starts the cooldown.
                            chooseLanguageddsViewModel.changeSL(tl.toString())
                            chooseLanguageddsViewModel.changeTL(sl.toString())
                            isButtonEnabled.value = false

                        }

                )


                // The right card opens the same detail route with "/false", and it falls back to
                // allLanguagesData[108] when `tl` matches no name.
                ChooseLanguageFlagsCard(
                    Modifier.clickable {
                        navController.navigate(Screens.LanguageDetail.route + "/false")
                    },
                    DataForCompose.allLanguagesData.firstOrNull { it.name.equals(tl, true) }
                        ?: DataForCompose.allLanguagesData[108]
                )

            }
            // Focus is requested once, when the card first enters composition. LaunchedEffect runs
            // after that composition is applied, so the focusRequester modifier on the field is
            // already attached.
            val focusRequester = remember { FocusRequester() }
            val keyboardController = LocalSoftwareKeyboardController.current
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The field displays Supports.decodeToURLForm of the stored text, while
                // onValueChange stores the raw edited string. The Done action only hides the
                // keyboard; translating is left to the GradientButton.
                TextField(
                    value = Supports.decodeToURLForm(sourceText.value),

                    onValueChange = { sourceText.value = it },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .weight(1f)
                        .heightIn(min = 200.dp)
                        .padding(5.dp)
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.bodyLarge,
                    label = { Text(text = "Text") },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),


                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.primary,
                        unfocusedContainerColor = MaterialTheme.colorScheme.primary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                        cursorColor = Color.Gray

                    )


                )
                // SpaceBetween spreads whichever of the clear, paste and mic icons are present
                // over the full height.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(top = 5.dp, end = 10.dp, bottom = 5.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The clipboard is read once, when this column first composes, so the paste
                    // icon's visibility reflects the clipboard at that moment. The click reads the
                    // clipboard again.
                    val pasteText =
                        remember { mutableStateOf(clipboardManager.getText()?.text?.trim().orEmpty()) }
                    // Clearing sets the text to the empty string, which also reruns the
                    // identification effect above.
                    if (sourceText.value.isNotEmpty()) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_cross),
                            contentDescription = "PasteIcon",
                            modifier = Modifier.clickable {
                                sourceText.value = ""
                            }
                        )
                    }

                    if (pasteText.value != "") {
                        Image(
                            painter = painterResource(id = R.drawable.ic_paste),
                            contentDescription = "PasteIcon",
                            modifier = Modifier
                                .clickable {
                                    // Pasting replaces the whole text instead of inserting at the
                                    // cursor, with surrounding whitespace trimmed. An empty
                                    // clipboard at click time empties the text.
                                    sourceText.value = clipboardManager.getText()?.text?.trim().orEmpty()

                                }
                        )
                    }

                    // The mic shows only if at least one entry of voicetoTextSupportedLanguages
                    // contains the code of the language named by `sl`. When no name matches, the
                    // code of allLanguagesData[26] is used instead.
                    if (DataForCompose.voicetoTextSupportedLanguages.filter {
                            it.contains(
                                DataForCompose.allLanguagesData.firstOrNull { it.name.equals(sl, true) }?.code
                                    ?: DataForCompose.allLanguagesData[26].code
                            )
                        }.isNotEmpty()) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_voice),
                            contentDescription = "MicIcon",
                            modifier = Modifier.clickable {

                                // Resolves the code the same way as the visibility check, so the
                                // recognizer gets the language that made the mic visible.
                                val language =
                                    DataForCompose.allLanguagesData.firstOrNull { it.name.equals(sl, true) }
                                        ?: DataForCompose.allLanguagesData[26]

                                // The spoken result arrives later through the launcher callback at
                                // the top, not as a return value of this call.
                                startSpeechRecognition(
                                    launcher,
                                    context,
                                    language.code
                                )
                            }
                        )
                    }
                }
            }
        }
        // isLoading is true only while state equals TranslateUiState.Loading.
        if(showButton) {
            GradientButton(
                onClick = { onClick() }, isLoading = state == TranslateUiState.Loading
            )
        }
    }
}

/**
 * Compact 150 dp home card. Releasing a press on its text field navigates to the text/audio
 * screen, and its mic also navigates instead of starting recognition. Unlike the editable card,
 * its swap has no "Auto Detect" guard and no language identification runs.
 */
@Composable
fun TranslateComponent(
    modifier: Modifier = Modifier,
    navController: NavController,
    onClick: () -> Unit,
    sourceText: MutableState<String>,
    state: TranslateUiState = TranslateUiState.Idle
) {

    val isButtonEnabled = remember { mutableStateOf(true) }


    // Re-enables the swap button one second after it was disabled
    LaunchedEffect(isButtonEnabled.value) {
        if (!isButtonEnabled.value) {
            delay(1000)
            isButtonEnabled.value = !isButtonEnabled.value
        }
    }

    val context = LocalContext.current

    val clipboardManager = LocalClipboardManager.current

    // Register the callback for the result
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val spokenText =
                    data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
                // Put the first recognized phrase into the source text
                sourceText.value = spokenText!!
            }
        }

    val chooseLanguageddsViewModel: SLTLDataStoreVM = hiltViewModel()

    val sl = chooseLanguageddsViewModel.sl.collectAsState().value
    val tl = chooseLanguageddsViewModel.tl.collectAsState().value



    Card(
        modifier = modifier
            .height(150.dp)
            .fillMaxWidth()
            .padding(10.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            // Only the left flag card takes weight(1f), so it absorbs the spare width of the 35 dp
            // row. Both this card and the arrow next to it open the detail route with "/true".
            ChooseLanguageFlagsCard(
                Modifier
                    .weight(1f)
                .clickable {
                    navController.navigate(Screens.LanguageDetail.route + "/true")
                                }
                ,
                DataForCompose.allLanguagesData.firstOrNull { it.name.equals(sl, true) }
                    ?: DataForCompose.allLanguagesData[26]
            )
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "ArrowDropDownSource",
                modifier = Modifier
                    .clickable {
                        navController.navigate(Screens.LanguageDetail.route + "/true")
                    },
                tint = MaterialTheme.colorScheme.onPrimary
            )

            // Enabled whenever the cooldown allows, whatever `sl` holds. It passes the crossed
            // captured values the same way as the editable card.
            Icon(
                painter = painterResource(id = R.drawable.baseline_swap_horiz_24),
                contentDescription = "Menu",
                modifier = Modifier
                    .padding(start = 5.dp, end = 5.dp) // Adjust padding as needed
                    .clickable(enabled = isButtonEnabled.value) {

                        chooseLanguageddsViewModel.changeSL(tl.toString())
                        chooseLanguageddsViewModel.changeTL(sl.toString())
                        isButtonEnabled.value = false

                    },
                tint = MaterialTheme.colorScheme.onPrimary

            )

            // The right flag card and its arrow both open the detail route with "/false", and a
            // `tl` that matches no name shows allLanguagesData[108].
            ChooseLanguageFlagsCard(
                Modifier.clickable {
                    navController.navigate(Screens.LanguageDetail.route + "/false")
                },
                DataForCompose.allLanguagesData.firstOrNull { it.name.equals(tl, true) }
                    ?: DataForCompose.allLanguagesData[108]
            )
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "ArrowDropDownTarget",
                modifier = Modifier
                    .clickable {
                        navController.navigate(Screens.LanguageDetail.route + "/false")
                    },
                tint = MaterialTheme.colorScheme.onPrimary
            )

        }

        // maxLines = 1 keeps the shared sourceText to a single-line preview here.
        TextField(
            value = Supports.decodeToURLForm(sourceText.value),

            onValueChange = { sourceText.value = it },
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            textStyle = MaterialTheme.typography.bodyLarge,
            label = { Text(text = "Text") },
            maxLines = 1,
            // Tapping the field opens the text/audio translate screen
            interactionSource = remember { MutableInteractionSource() }
                .also { interactionSource ->
                    LaunchedEffect(interactionSource) {
                        // The collection lasts as long as this composition keeps the remembered
                        // source. Only Release navigates, so a press that ends as a cancel does
                        // not. The argument after the route is a single space.
                        interactionSource.interactions.collect {
                            if (it is PressInteraction.Release) {
                                navController.navigate(Screens.TextAudioTranslate.route + "/ ")
                            }
                        }
                    }
                },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.primary,
                unfocusedContainerColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                focusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                cursorColor = Color.Gray

            )
        )
        Box(modifier = Modifier.fillMaxWidth(), Alignment.CenterEnd) {

            // Same voicetoTextSupportedLanguages test as the editable card, with the same index 26
            // fallback code.
            if (DataForCompose.voicetoTextSupportedLanguages.filter {
                    it.contains(
                        DataForCompose.allLanguagesData.firstOrNull { it.name.equals(sl, true) }?.code
                            ?: DataForCompose.allLanguagesData[26].code
                    )
                }.isNotEmpty()) {

                Icon(
                    imageVector = Icons.Filled.Mic,
                    contentDescription = "MicIcon",
                    tint = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // Navigates first, then logs a Firebase Analytics event whose name,
                            // parameter key and parameter value are all the same string.
                            navController.navigate(Screens.TextAudioTranslate.route + "/ ")
                            Firebase.analytics.logEvent(
                                "Home_click_on_dialog_box",
                                Bundle().apply {
                                    putString(
                                        "Home_click_on_dialog_box",
                                        "Home_click_on_dialog_box"
                                    )
                                }
                            )
                        }
                )
            }


        }
    }
}

/**
 * Builds a free-form speech recognition request for the given language code with the say_something
 * prompt, and hands it to the launcher, whose callback receives the outcome. Its only call in this
 * file is the editable card's mic.
 */
private fun startSpeechRecognition(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    selectedLanguage: String
) {
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    intent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
    )
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, selectedLanguage)
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.say_something))

    // Use the launcher to start the activity for result
    launcher.launch(intent)

}

/**
 * Suspends for as long as the interaction flow is collected and passes each interaction to
 * InteractionCollector. It must run in a coroutine such as a LaunchedEffect, and cancelling that
 * coroutine stops the observation.
 */
suspend fun observeInteractions(
    interactionSource: MutableInteractionSource,
    navController: NavController
) {
    interactionSource.interactions.collect(InteractionCollector(navController))
}

/**
 * The requester must already be attached to a composed node through the focusRequester modifier
 * before this is called.
 */
fun requestTextFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
