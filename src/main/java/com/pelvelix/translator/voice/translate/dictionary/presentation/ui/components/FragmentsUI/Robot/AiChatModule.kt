/*
 * Runs a chat screen in Compose that sends typed or spoken text to an AI model and shows the
 * exchange as bubbles. Messages live in a state list: the send button appends the user's text, an
 * effect keyed on the list size sends the last entry to GeminiViewModel and stores it, and a
 * second effect keyed on the model's response stores the reply and appends it. History for the
 * current chat id is loaded from TranslateDB on entry. Sending is refused past a daily count
 * unless the IAP record says purchased, and a speech-recognition activity can fill the input
 * field.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.compose.runtime.rememberCoroutineScope

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.RobotChatTitlesDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.animations.ShowAnimation
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChatComponents.ChatBubble
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.CardDark as cardDark
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.lightGray

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun RobotScreen(
    navController: NavHostController,
    chatId: String = "WorldWar3",
    modifier: Modifier = Modifier,
) {
    // Drives the loading animation under the list; the effect below turns it off after 10 000 ms
    // if no reply has arrived first.
    var isAnimationShowing by remember { mutableStateOf(false) }
    LaunchedEffect(isAnimationShowing) {
        if (isAnimationShowing) {
            delay(10_000)
            // Toggling the key re-launches this effect with false, so it ends at once without a
            // second delay.
            isAnimationShowing = !isAnimationShowing
        }
    }

    val context = LocalContext.current

    // Starts true so the limit dialog can't open before the IAP table is read; no rows means
    // false, otherwise the first row's flag is used.
    var isPurchased by remember { mutableStateOf(true) }
    LaunchedEffect(true) {
        val dao = TranslateDB.getDataBase(context).IAPDao()
        val size = dao.getIAPCount()
        if (size <= 0) { isPurchased = false }
        else {
            val IapClass = dao.getIAP()[0]
            isPurchased = IapClass.isPurchased
        }
    }

    // Compared with a strict greater-than: at 60 chats today sending is still allowed, at 61 the
    // limit dialog opens instead.
    val toDay_Chats_Limit = 60

    var openChatRobotLimitDialog by remember { mutableStateOf(false) }

    // "WorldWar3" marks a new conversation that still needs its own id
    var chatID by remember { mutableStateOf( if ( chatId == "WorldWar3") Supports.generateRandomID()
    else chatId ) }

    var textInput by remember { mutableStateOf("") }

    var openHomeInternetDialog by remember { mutableStateOf(false) }

    // Shown when the send button finds no network; confirming only closes it.
    if (openHomeInternetDialog){
        HomeInternetDialog(
            onConfirmation = { openHomeInternetDialog = false },
            dialogTitle = (stringResource(R.string.no_internet_dialog_title)),
            dialogText = (stringResource(R.string.no_internet_dialog_description)),
            icon = Icons.Default.WifiOff,
        )
    }

    // Receives the recognizer's result and puts its first hypothesis into the text field. A
    // missing result list makes toString() produce the text "null".
    val speechLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){ result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val voiceResults = result.data
                ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            textInput = voiceResults?.get(0).toString()
        }

    }

    val scop = rememberCoroutineScope()

    // Each entry's isSl is the inverse of the stored isSL column: user messages are saved with
    // isSL true but shown with isSl false.
    val chats = remember { mutableStateListOf<chatItems>() }

    // Read once when the screen enters composition; sends made on this screen don't update it.
    var toDayChats by remember { mutableStateOf(0) }

    LaunchedEffect(Unit) {
        val db = TranslateDB.getDataBase(context)
        toDayChats = db.robotChatTitlesDAO().GETROBOTCOUNTFORTODAY()
    }

    // Rebuilds the list from the database for chatID, flipping isSL so loaded entries match the
    // in-memory convention used by the send path.
    LaunchedEffect(key1 = Unit) {
        chats.clear()
        val dao = TranslateDB.getDataBase(context)
        val data = dao.robotChatTitlesDAO().getChatsByID(chatID)
        data.forEach {
            chats.add(chatItems(!it.isSL,it.text))
        }

    }

    var modle = hiltViewModel<GeminiViewModel>()

    val responseText = modle.responseText.collectAsState().value

    // Runs whenever the response text changes; a reply equal to the previous one does not re-run
    // it, and the initial empty value is skipped. The reply is saved with isSL false, then
    // appended, which hides the animation.
    LaunchedEffect(key1 = responseText) {
        if (responseText.isNotEmpty()) {
            isAnimationShowing = false
            val db = TranslateDB.getDataBase(context)
            db.robotChatTitlesDAO().addChats(
                RobotChatTitlesDBClass(
                    chatID = chatID,
                    text = responseText,
                    isSL = false
                )
            )
            chats.add(chatItems(text = responseText))
        }
    }


    // Fires on every size change. Only a last entry with isSl false (a user message) is sent; the
    // reply appended at 174 must not meet that test, or it would be sent back to the model.
    LaunchedEffect(key1 = chats.size) {
        if (chats.size > 0){
            if (!chats[chats.size - 1].isSl){
                // Launched in the remembered scope so the request outlives this effect's restart
                // when the list size changes again.
                scop.launch {
                    try {
                        // The user message is written to the database only after this call returns
                        // without throwing; any exception skips the write and is only logged.
                        modle.getAIResponse(chats[chats.size - 1].text)
                        val db = TranslateDB.getDataBase(context)
                        db.robotChatTitlesDAO().addChats(
                            RobotChatTitlesDBClass(
                                chatID = chatID,
                                text = chats[chats.size - 1].text,
                                isSL = true
                            )
                        )
                    }
                    catch (it:Exception){
                        Log.d("dvsdfvasdgv", it.message.toString())
                    }

                }
            }
        }
    }

    val viewmodel = hiltViewModel<RemoteConfigViewModel>()

    val gemini_banner = viewmodel.gemini_banner.collectAsState().value
    val collapsibleTopId = viewmodel.collapsibleTopId.collectAsState().value
    val collapsibleBottomId = viewmodel.collapsibleBottomId.collectAsState().value



    val listState = rememberLazyListState()

    // Scrolls to the newest message once there are at least two entries.
    LaunchedEffect(key1 = chats.size) {
        if (chats.size > 1) {
            listState.animateScrollToItem(chats.size - 1)
        }
    }

    // May be null when no software keyboard is available, hence the safe call at the send button.
    val controller = LocalSoftwareKeyboardController.current



    Column(
        modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp, vertical = 0.dp),
    ){
        // Confirming sends the user to the Pro screen, passing true as the route argument.
        if (openChatRobotLimitDialog)
            ChatRobotLimitDialog(
                onDismissRequest = { openChatRobotLimitDialog = false },
                onConfirmation = {
                    openChatRobotLimitDialog = false
                    navController.navigate(Screens.Pro.route + "/true")
                                },
                dialogTitle = stringResource(R.string.free_limit_reached),
                dialogText = stringResource(R.string.daily_chat_with_ai_limit),
                icon = Icons.Default.Diamond
            )
        // Weight 1f lets the list take all height left over by the animation and input card,
        // keeping the input at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            state = listState
        ) {
            // Keyed by position only, so each bubble is matched to its index as messages are
            // appended.
            items(chats){ chat ->
                ChatBubble(chat.isSl, chat.text, "en")
            }
        }
        // Placed between the list and the input card so the loading indicator sits just above the
        // text field while a reply is pending.
        if (isAnimationShowing){
            Box(modifier = Modifier
                .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                ShowAnimation(
                    "loading.json",
                    30
                )
            }
        }

        Card(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(),
            colors =  CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primary
            ),

        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .background(MaterialTheme.colorScheme.primary),
                verticalAlignment = Alignment.CenterVertically
            ){
                // Grows from one to three lines, then scrolls its own text.
                OutlinedTextField(
                    value = textInput,
                    onValueChange = { textInput = it },
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    placeholder = {
                        Text(
                            text = (stringResource(R.string.sentencePlaceholder)),
                            color = cardDark
                        )
                    },
                    textStyle = LocalTextStyle.current.copy(
                        color = cardDark
                    ),
                    shape = RoundedCornerShape(10.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = lightGray,
                        unfocusedContainerColor = lightGray,
                        cursorColor = Color.Gray,
                        focusedIndicatorColor = Color(0xFFDCD9D9),
                        unfocusedIndicatorColor = Color(0xFFDCD9D9),
                        disabledIndicatorColor = Color.Transparent
                    ),
                    maxLines = 3,
                    minLines = 1

                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ){
                    // Speech is always requested in English here, regardless of the app's
                    // translation languages.
                    Button(
                        onClick = {
                            val code = "en"
                            startSpeechRecognition(speechLauncher,code)
                        },
                    ) {
                        Icon(
                            imageVector = Icons.Default.Mic,
                            contentDescription = "Speak",
                            tint = cardDark
                            )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // Order of checks: network first, then the daily limit for non-purchased
                    // users, then the actual send.
                    Button(
                        onClick = {
                            if (Utils.isInternetAvailable(context)){

                                // Logged on every tap with network, before the limit check, so
                                // refused sends are counted too.
                                val firebaseAnalytics = Firebase.analytics
                                val bundle = Bundle()
                                bundle.putString("Askgemini_click_on_send_button", "Askgemini_click_on_send_button")
                                firebaseAnalytics.logEvent("Askgemini_click_on_send_button", bundle)

                                if (toDayChats > toDay_Chats_Limit && !isPurchased)   openChatRobotLimitDialog = true
                                else {

                                    // Empty input adds nothing and triggers no request, yet the
                                    // keyboard still hides and the animation still shows until its
                                    // 10-second timeout.
                                    if (textInput.isNotEmpty()) chats.add(chatItems(false,textInput))
                                    controller?.hide()
                                    isAnimationShowing = true
                                    // Cleared after the append so the list keeps the typed text
                                    // while the field resets.
                                    textInput = ""

                                }
                            }
                            else openHomeInternetDialog = true
                        },
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Send,
                            contentDescription = "Speak",
                            tint = cardDark
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds a free-form speech-recognition intent for the given language tag and starts it through
 * the launcher; the result comes back to the handler at 127.
 */
private fun startSpeechRecognition(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, languageCode: String) {

    // Free-form model suits arbitrary chat sentences rather than short search queries.
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
        // Shown by the recognizer while it listens.
        putExtra(RecognizerIntent.EXTRA_PROMPT, "Say something...")
    }

    // Throws ActivityNotFoundException if no app handles speech recognition; nothing here catches
    // it.
    launcher.launch(intent)
}
