package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVMForConversation
import com.pelvelix.translator.voice.translate.dictionary.presentation.animations.ShowAnimation
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChatComponents.ChatBubble
import kotlinx.coroutines.delay

@Composable
fun ChatTranslateScreen(
    modifier: Modifier, navController: NavController
) {
    val vm: ObjectTranslateVM = hiltViewModel()
    val isloading = vm.isLoaderShowing.collectAsState()
    val conversationVm: SLTLDataStoreVMForConversation = hiltViewModel()
    val sourceLanguageSel = conversationVm.getSl().observeAsState()
    val targetLanguageSel = conversationVm.getTl().observeAsState()
    val sl = DataForCompose.allChatÏLanguagesData.find { it.name.equals(sourceLanguageSel.value, ignoreCase = true) }?.code?: DataForCompose.allChatÏLanguagesData[26].code
    val tl = DataForCompose.allChatÏLanguagesData.find { it.name.equals(targetLanguageSel.value, ignoreCase = true) }?.code?: DataForCompose.allChatÏLanguagesData[108].code
    val lastItem = rememberSaveable(
        saver = listSaver(
            save = { it.toList() },
            restore = { it.toMutableStateList() }
        )) { mutableStateListOf<ChatData>() }
    val lastItemSize = lastItem.size


    LaunchedEffect(lastItemSize) {
        Log.d("", "ChatTranslateScreen: ${lastItem.toList()}")
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier = Modifier.weight(1f), // Scrollable chat list
        ) {
            itemsIndexed(lastItem) { index, chatData ->
                val text = chatData.text
                if (text.isNotEmpty()) {
                    ChatBubble(
                        chatData.isSL,
                        text,
                        if (chatData.isSL) sl else tl,
                        true,
                        index == lastItem.size - 1
                    )
                }
            }
            if (isloading.value) {
                item {
                    ChatBubbleLoader()
                }
            }
        }
        // Bottom layout (fixed)
        BottomLanguages(
            Modifier,
            lastItem,
            navController,
            sl,
            tl,
            sourceLanguageSel.value.toString(),
            targetLanguageSel.value.toString()
        )
    }
}

@Composable
fun BottomLanguages(
    modifier: Modifier,
    bubbles: MutableList<ChatData>,
    navController: NavController,
    slCode: String,
    tlCode: String,
    sl:String,
    tl:String
) {
    val doingSr = remember { mutableIntStateOf(0) }
    Log.d("","BottomLanguages: $slCode $tlCode")
    val vm: ObjectTranslateVM = hiltViewModel()

    var isButtonEnabled = remember { mutableStateOf(true) }

    LaunchedEffect(isButtonEnabled.value) {
        if (!isButtonEnabled.value) {
            delay(1000L)
            isButtonEnabled.value = !isButtonEnabled.value
        }
    }
    val conversationVm: SLTLDataStoreVMForConversation = hiltViewModel()
    val languageTranslatedText = vm.result
        .collectAsState()
    val isSLClicked = remember { mutableStateOf(false) }
    LaunchedEffect(languageTranslatedText.value) {
        if (languageTranslatedText.value.isNotEmpty()
        ) {
            bubbles.add(
                ChatData(
                    languageTranslatedText.value,
                    isSLClicked.value
                )
            )
            if (languageTranslatedText.value.isNotEmpty() )
                vm.clearResult()
        }
    }

    val localContext = LocalContext.current

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSpeechResult(
            vm, tlCode, slCode, localContext, doingSr,  isSLClicked, result
        )
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val sourceLanguage =
            DataForCompose.allChatÏLanguagesData.find {
                it.name.equals(sl, ignoreCase = true)
            } ?: DataForCompose.allChatÏLanguagesData[26]
        val targetLanguage =
            DataForCompose.allChatÏLanguagesData.find {
                it.name.equals(tl, ignoreCase = true)
            } ?: DataForCompose.allChatÏLanguagesData[108]

        // Left speaker icon
        BottomLanagueSpeaker(
            false,
            clickMic = { it ->
                doingSr.intValue = 1
                startSpeechRecognition(launcher, if (!it) slCode else tlCode)
                isSLClicked.value = false
            },
            clickLang = {
                navController.navigate(Screens.ChatLanguageDetail.route + "/${true}")
            },
            sourceLanguage,
            doingSr.intValue
        )
        Icon(
            painter = painterResource(id = R.drawable.baseline_swap_horiz_24),
            contentDescription = "Menu",
            modifier = Modifier
                .padding(start = 5.dp, end = 5.dp)
                .clickable(enabled = isButtonEnabled.value) {
                    conversationVm.changeSL(tl.toString())
                    conversationVm.changeTL(sl.toString())
                    isButtonEnabled.value = false
                },
            tint = MaterialTheme.colorScheme.onPrimary
        )

        BottomLanagueSpeaker(
            true,
            clickMic = {
                doingSr.intValue = 2
                startSpeechRecognition(launcher, if (!it) slCode else tlCode)
                isSLClicked.value = true
            },
            clickLang = {
                navController.navigate(Screens.ChatLanguageDetail.route + "/${false}")
            },
            targetLanguage,
            doingSr.intValue
        )

    }
}

// Translates the recognized speech from the tapped side's language into the other one
private fun onSpeechResult(
    vm: ObjectTranslateVM, tl: String, sl: String, context: android.content.Context,
    doingSr: MutableIntState, isSLClicked: MutableState<Boolean>,
    result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        doingSr.intValue = 0
        val data = result.data
        val res =
            data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                ?.get(0)
        val sl1: String = if (isSLClicked.value) {
           if (!tl.contains("")
            ) tl.split(*charArrayOf())[0] else tl
        } else {
            if (!sl.contains("")
            ) sl.split(*charArrayOf())[0] else sl
        }
        val tl1 = if (isSLClicked.value) {
            if (!sl.contains("")
            ) sl.split(*charArrayOf())[0] else sl
        } else {
            if (!tl.contains("")
            ) tl.split(*charArrayOf())[0] else tl
        }
        vm.translateUrl(sl1, tl1, res.toString(), -1, context)
    } else {
        doingSr.intValue = 0
    }
}

private fun startSpeechRecognition(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, sourceLang: String
) {
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, sourceLang)
        putExtra(RecognizerIntent.EXTRA_PROMPT, "Say something...")
    }
    launcher.launch(intent)
}

@Composable
fun BottomLanagueSpeaker(
    isleft: Boolean = true,
    clickMic: (Boolean) -> Unit,
    clickLang: () -> Unit,
    language: AllLanguages,
    doingSr: Int = 0
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (isleft) Alignment.End else Alignment.Start
    ) {
        if (doingSr == 0) {
            val source = if (isleft) R.drawable.voice_2 else R.drawable.voice_1
            Image(
                painter = painterResource(source),
                contentDescription = "voice 1",
                modifier = Modifier
                    .clickable { clickMic(isleft) },
            )
        }
        Log.d("", "BottomLanagueSpeaker: $isleft")
        if (doingSr == 1 || doingSr == 2) {
            val animation = if (doingSr == 1) "left_aim.json"
            else "right_anim.json"
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ShowAnimation(animation)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Card(
            modifier = Modifier.clickable { clickLang() },
            shape = RoundedCornerShape(7.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFF2F2F2)
            )
        ) {
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .padding(5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isleft) {
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = "ArrowDropDownSource",
                        tint = Color.Black
                    )
                    Text(
                        text = language.name,
                        modifier = Modifier.padding(start = 10.dp),
                        color = Color.Black,
                        fontSize = 15.sp
                    )
                    Image(
                        painter = painterResource(language.img),
                        contentDescription = "Text",
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .aspectRatio(1f)
                            .size(40.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(
                        painter = painterResource(language.img),
                        contentDescription = "Text",
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .aspectRatio(1f)
                            .size(40.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = language.name,
                        modifier = Modifier.padding(start = 10.dp),
                        color = Color.Black,
                        fontSize = 15.sp
                    )
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = "ArrowDropDownSource",
                        tint = Color.Black
                    )
                }
            }
        }
    }
}

/**
 * Last row of the chat while a turn is being translated.
 */
@Composable
fun LazyItemScope.ChatBubbleLoader() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        ShowAnimation("loading.json", 30)
    }
}
