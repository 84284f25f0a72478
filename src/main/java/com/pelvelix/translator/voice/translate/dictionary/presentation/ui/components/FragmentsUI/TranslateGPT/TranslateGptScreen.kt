/*
 * Runs a chat-style translation screen: the user types or speaks text, and the send button adds it
 * as a bubble and asks GeminiViewModel for a reply. A LaunchedEffect appends each new reply that
 * arrives in responseText. The language name and codes come from SLTLDataStoreVM as collected
 * state. The name tl goes into the prompt, while the codes set each bubble's language and the
 * recognizer's input language. The chat list and the input live only in remembered state, so
 * leaving the screen's composition loses them. Without a network, a send opens the no-internet
 * dialog instead of asking for a reply.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.TranslateGPT

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChatComponents.ChatBubble
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot.GeminiViewModel

/**
 * AI translation: each text sent is translated by the AI into the stored target language, and the
 * turns are shown as a chat. The user's turns have isSl = false, the replies isSl = true.
 */
@Composable
fun TranslateGptScreen(modifier: Modifier = Modifier, navController: NavHostController) {
    // Captured by the send handler for the network check.
    val context = LocalContext.current
    val model = hiltViewModel<GeminiViewModel>()
    val sltlDataStoreVM: SLTLDataStoreVM = hiltViewModel()
    // Collected as state, so a change of target language recomposes the screen and the next prompt
    // uses the new name.
    val tl = sltlDataStoreVM.tl.collectAsState().value
    val slCode = sltlDataStoreVM.slCode.collectAsState().value
    val tlCode = sltlDataStoreVM.tlCode.collectAsState().value

    // A snapshot list, so each add recomposes the LazyColumn. It holds both sides of the chat in
    // the order they were added.
    val chats = remember { mutableStateListOf<chatItems>() }
    var textInput by remember { mutableStateOf("") }
    // Set by a send while offline, and cleared only by the dialog's confirmation.
    var openHomeInternetDialog by remember { mutableStateOf(false) }

    if (openHomeInternetDialog) {
        HomeInternetDialog(
            onConfirmation = { openHomeInternetDialog = false },
            dialogTitle = stringResource(R.string.no_internet_dialog_title),
            dialogText = stringResource(R.string.no_internet_dialog_description),
            icon = Icons.Default.WifiOff
        )
    }

    // Keyed on the reply text, so each new reply is added once.
    val responseText = model.responseText.collectAsState().value
    // Two replies with the same text in a row leave the key unchanged, so the second is not added.
    // An empty text adds nothing.
    LaunchedEffect(key1 = responseText) {
        if (responseText.isNotEmpty()) chats.add(chatItems(text = responseText))
    }

    val speechLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result replaces the input, taking the first match. The text is not
            // sent until the user presses send.
            textInput = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0).toString()
        }
    }

    Column(modifier.fillMaxSize()) {
        // weight(1f) gives the list all the height the input row leaves, which keeps the row at
        // the bottom.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Replies are tagged with the target code and the user's turns with the source code.
            // Either falls back to "en" while its code is null.
            items(chats) { chat ->
                ChatBubble(chat.isSl, chat.text, (if (chat.isSl) tlCode else slCode) ?: "en")
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // maxLines = 3 makes longer input scroll inside the field instead of growing the row.
            OutlinedTextField(
                value = textInput,
                onValueChange = { textInput = it },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                placeholder = ComposableSingletonsTranslateGptScreenKt.placeholder,
                maxLines = 3
            )
            Button(
                onClick = {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        // Recognition listens in the source language, or in English while slCode
                        // is null.
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE, slCode ?: "en")
                    }
                    speechLauncher.launch(intent)
                },
                content = ComposableSingletonsTranslateGptScreenKt.micIcon
            )
            // Offline, a tap only opens the dialog and keeps the text. Online, an empty input does
            // nothing.
            Button(
                onClick = {
                    if (!Utils.isInternetAvailable(context)) openHomeInternetDialog = true
                    else if (textInput.isNotEmpty()) {
                        // The user's turn is added before the request, so it appears above the
                        // reply that follows.
                        chats.add(chatItems(false, textInput))
                        // The prompt carries the target language's name, not its code, followed by
                        // the whole input. With tl "French" and input "hello", it reads "Translate
                        // into French: hello".
                        model.getAIResponse("Translate into $tl: $textInput")
                        // Cleared after the prompt is built, since the prompt already holds the
                        // text.
                        textInput = ""
                    }
                },
                content = ComposableSingletonsTranslateGptScreenKt.resetIcon
            )
        }
    }
}
