/*
 * A Compose screen runs object detection on the image URI held by ObjecttoTextVM and lets the user
 * pick the language to translate into. On first composition it asks ObjectDetectionViewModel to
 * process that URI. The detected labels and any error come back as flows, which are collected into
 * Compose state. Source and target language names stream from UserLanguageDataStore into local
 * state, and fixed defaults are used until the store emits. The top bar's back icon clears the
 * stored URI and then pops the back stack.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.util.Log

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectDetectionViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ObjectTranslateScreen(
    navController: NavController,
    objecttoTextVM: ObjecttoTextVM,
    modifier: Modifier = Modifier,
    model: ObjectDetectionViewModel = hiltViewModel(),
) {
    BackHandler(false) {
        objecttoTextVM.changeImageUri(null)
        navController.popBackStack()
    }
    // Keyed on Unit, this runs once each time the screen enters composition. It reads the URI's
    // current value only at that moment, so a later change to imageURI does not start a new
    // detection.
    LaunchedEffect(Unit) {
        model.processImageFromUri(objecttoTextVM.imageURI.value)
    }
    // labels holds the detected objects as a list, and tag holds the detection error, or null when
    // there is none. Each new emission from the view model recomposes the parts that read them.
    val labels = model.detectedObject.collectAsState()
    val tag = model.detectionError.collectAsState()
    val context = LocalContext.current
    // This default stays in use until the data store emits its first stored source language.
    val sl = remember { mutableStateOf("English") }
    // The key is the same state that the collector writes. A newly emitted value that differs from
    // the current one therefore cancels this effect and starts it again, which subscribes to the
    // flow anew.
    LaunchedEffect(sl.value) {
        UserLanguageDataStore.getInstance(context).sourceLanguage.collect{
                value ->
            sl.value = value
            Log.d("TAG", "SL: " + sl.value)
        }
    }
    val tl =
        remember { mutableStateOf("Spanish") }
    // tl decides which flag card is shown below. Its value is "Spanish" until the store supplies
    // the saved target language.
    LaunchedEffect(tl.value) {
        UserLanguageDataStore.getInstance(context).targetLanguage.collect{
                value ->
            tl.value = value
            Log.d("TAG", "TL: " + tl.value)
        }
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Object Detection/Translate") },
            navigationIcon = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Arrow Back",
                modifier = Modifier.clickable {
                    // The URI on the passed-in ObjecttoTextVM is reset before the pop, so any
                    // reader of it afterwards gets null.
                    objecttoTextVM.changeImageUri(null)
                    navController.popBackStack()
                }
            )
        })
    }) { pd ->

        Column(
            modifier = modifier.padding(pd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One card holds the error line, the language row and the detection result, stacked in
            // that order.
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(10.dp, top = 10.dp, end = 10.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary),

                elevation = CardDefaults.cardElevation(3.dp)

            ) {
                if (tag.value != null) {
                    // If the error's message is null, toString() on the null value produces the
                    // literal text "null", and that is what is shown.
                    Text(tag.value?.message.toString(), color = Color.Red)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = context.getString(R.string.object_translate_into), color = MaterialTheme.colorScheme.onPrimary)
                    // Falls back to a fixed entry of the language list when the target language is not found
                    val find = DataForCompose.allLanguagesData.find {
                        // Matching ignores case, so a stored "spanish" selects an entry named
                        // "Spanish". When several entries match, the first one is used.
                        it.name.equals(
                            tl.value,
                            ignoreCase = true
                        )
                    } ?: DataForCompose.allLanguagesData[108]
                    ChooseLanguageFlagsCard(
                        Modifier.clickable {
                            // Tapping the flag opens the language detail route with a literal
                            // "false" segment added to the path.
                            navController.navigate(Screens.LanguageDetail.route + "/false")
                        }, find)
                }
                // The result view appears when there is at least one label, and it shows only the
                // first label's text. With no label, nothing is drawn
                // below the language row.
                if (labels.value.isNotEmpty()) {
                    Log.d("Sdcsd", "ObjectTranslateScreen: Rendered")
                    // The URI is passed as collected State rather than as a plain value. This lets
                    // ObjectFinalScreen recompose on its own whenever the view model's image URI
                    // changes.
                    ObjectFinalScreen(
                        ob1 = labels.value[0].text,
                        uri = objecttoTextVM.imageURI.collectAsState()
                    )

                }
            }
        }
    }

}
