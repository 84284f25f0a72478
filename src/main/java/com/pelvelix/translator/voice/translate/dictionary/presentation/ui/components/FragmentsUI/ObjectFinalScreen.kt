/*
 * Shows a captured image with a recognized object name and its translation laid over it, each with
 * share, speak and copy buttons. The view model from Hilt supplies the translation as a state
 * flow. One effect reads the stored target language from the data store and maps its name to a
 * code in finalTl. A second effect, keyed on the object name plus that code, starts the
 * translation only once the code is non-empty. So the language has to resolve before any
 * translation request is made.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.SharedComponents.ComposablesUtils

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ObjectFinalScreen(ob1: String?, uri: State<Uri?>) {

    val vm : ObjectTranslateVM = hiltViewModel()
    // Each new value emitted by the view model recomposes the centre text and the buttons that use
    // it.
    val result = vm.result.collectAsState()

    // The starting value only seeds the key of the language effect below, and the stored value
    // replaces it on the first emission.
    var tl by remember {
        mutableStateOf("Urdu")
    }

    // Stays empty until a stored language name resolves to a code, and while it is empty no
    // translation request is made.
    var finalTl by remember {
        mutableStateOf("")
    }

    val context = LocalContext.current


    // The key is a string concatenation, so a change in either part restarts the effect. For
    // example, ob1 "cat" with an empty code gives key "cat" and no call, and once a code arrives
    // the key changes and the request runs. A null ob1 contributes the text "null".
    LaunchedEffect(key1 = ob1+finalTl) {
        if (finalTl.isNotEmpty())
            vm.translateUrl("au",finalTl,ob1.toString(),-1,context)
    }

    // Resolve the stored target language name to its language code
    LaunchedEffect(key1 = tl){
        // collect keeps running for the life of the effect. Assigning a different tl changes the
        // key, which cancels this collection and starts a new one, and this settles once the
        // stored value equals tl.
        UserLanguageDataStore.getInstance(context).targetLanguage.collect{
            tl = it
            // The stored name must match an entry in allLanguagesData, ignoring case, or !! throws
            // here.
            finalTl = DataForCompose.allLanguagesData.firstOrNull { it.name.equals(tl,true) }!!.code

        }
    }



    Box(
        Modifier
            .background(Color.Black, RoundedCornerShape(8.dp))
            .border(
                2.dp, Color.Green, RoundedCornerShape(8.dp)
            ), contentAlignment = Alignment.TopStart
    ) {



        // Later children of a Box draw on top, so both text columns overlay this full-size image.
        GlideImage(
            model = uri.value,
            contentDescription = "contentDescription",
            modifier = Modifier.fillMaxSize()
        )


        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 10.dp)
                .background(Color(0x25FFFFFF)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            // The !! throws if ob1 is null, which is why the signature's nullability still
            // requires a non-null value.
            Text(
                text = ob1!!,
                modifier = Modifier,
                color = Color.Black,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    shadow = Shadow(
                        color = Color.White,
                        offset = Offset(3f, 3f),
                        blurRadius = 3f
                    )

                )
            )

            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color(0x55FFFFFF)),
                Arrangement.Center,
                Alignment.CenterVertically
            ) {
                // The source-word speak button gets no lang argument, unlike the translation's
                // speak button below.
                ComposablesUtils.ShareButton(text = ob1.toString())
                Spacer(Modifier.width(15.dp))
                ComposablesUtils.SpeakButton(text = ob1.toString())
                Spacer(Modifier.width(15.dp))
                ComposablesUtils.CopyButton(text = ob1.toString())
            }
        }


        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 10.dp)
                .background(Color(0x25FFFFFF)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            // Bound to the collected view-model result, so it changes when translateUrl produces
            // output.
            Text(
                text = result.value,
                color = Color.Black,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    shadow = Shadow(
                        color = Color.White,
                        offset = Offset(3f, 3f),
                        blurRadius = 3f
                    )

                )
            )

            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color(0x55FFFFFF)),
                Arrangement.Center,
                Alignment.CenterVertically
            ) {
                ComposablesUtils.ShareButton(text = result.value)
                Spacer(Modifier.width(15.dp))
                // finalTl is empty until the language resolves, so speech before then gets an
                // empty language.
                ComposablesUtils.SpeakButton(text = result.value,lang = finalTl)
                Spacer(Modifier.width(15.dp))
                ComposablesUtils.CopyButton(text = result.value)
            }
        }



    }
}
