/*
 * Shows a dictionary lookup screen in Jetpack Compose. A one-line text field holds a word, and a
 * search icon sends the trimmed text to the view model when a network check passes; otherwise it
 * opens a no-connection dialog. The view model's result string and loading flag are collected as
 * Compose state: the flag swaps the search icon for an animation, and the string goes to DicView.
 * DicView parses that string with Gson as an array of entries and stacks the word, phonetics,
 * parts of speech, definitions, examples, synonyms and antonyms, using DictCard and DictPyCard as
 * the shared card layouts.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Dict

import android.content.Context
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight.Companion.Bold
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.gson.Gson
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.data.Models.HelloData
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DictVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.animations.ShowAnimation
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.CardDark as cardDark

/**
 * Screen-local state (dialog flag and query text) is held with remember, so it survives
 * recomposition but is lost once this composable leaves composition. The view model comes from
 * Hilt, scoped to the current ViewModelStoreOwner, so its result and loading state outlive the
 * screen's own remembered values.
 */
@Composable
fun DictScreen(    modifier: Modifier = Modifier, navController: NavController
)
{
    // Only the search click sets this flag, and only when the network check fails; the dialog's
    // confirm callback clears it. Because it is read during composition, each change recomposes
    // the screen and shows or hides the dialog.
    var openHomeInternetDialog by remember { mutableStateOf(false) }

    // Dialog for internet connection
    if (openHomeInternetDialog) {
        HomeInternetDialog(
            onConfirmation = { openHomeInternetDialog = false },
            dialogTitle = stringResource(R.string.no_internet_dialog_title),
            dialogText = stringResource(R.string.no_internet_dialog_description),
            icon = Icons.Default.WifiOff
        )
    }
    val context = LocalContext.current
    // The query text: typing edits it, and the activity-result callback below replaces it. The
    // search click reads it.
    var sourceText by remember { mutableStateOf("") }
    val controller =
        LocalSoftwareKeyboardController.current
    val vm: DictVM = hiltViewModel()
    // collectAsState turns the view model's flows into Compose state, so every new result string
    // or loading value recomposes the parts of the screen that read it.
    val result by vm.result.collectAsState()

    val isLoading by vm.isLoading.collectAsState()
    val manager =
        LocalClipboardManager.current

    // The callback acts only on RESULT_OK. It takes the first string of the EXTRA_RESULTS list
    // from the returned intent and replaces the whole query with it rather than appending. For
    // example, candidates ["apple", "apples"] set the field to "apple".
    val launcher =
        rememberLauncherForActivityResult(
            contract =
                ActivityResultContracts.StartActivityForResult()
        )
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data

                sourceText =
                    data
                        ?.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS
                        )?.get(0)!!
            }
        }

    // This runs on every recomposition, not once per visit, so the log line repeats each time
    // typing or state changes redraw the screen.
    Log.d("DictScreen", "DictScreen: Checking Dict")

    // The column stacks the card, the text field and the result area from the top. The result
    // area's weight gives it all the height the first two leave.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.tertiary
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Card(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(),
            colors =
                CardDefaults.cardColors(
                    containerColor =
                       MaterialTheme.colorScheme.primary
                ),
        ) {

        }

        // maxLines = 1 keeps the query on one line. The trailing slot holds either the loading
        // animation or the search button, chosen by isLoading.
        OutlinedTextField(
            value = sourceText,
            onValueChange = { sourceText = it },
            modifier =
                Modifier
                    .padding(10.dp)
                    .fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(cardDark),
            label = null,
            placeholder = {
                Text(
                    text = stringResource(R.string.tap_below_to_listen),
                    color = Color.Gray
                )
            },
            leadingIcon = null,
            trailingIcon = {
                if (isLoading) {
                    // While loading, the search image is not composed at all, so another search
                    // cannot be started until the view model clears the flag.
                    ShowAnimation(
                        "dict_animation.json",
                        50,
                    )
                } else {
                    IconButton(onClick = {}) {
                        // The work runs in the image's clickable modifier: it checks connectivity
                        // first, and only on the online path does it log the analytics event, hide
                        // the keyboard and start the lookup.
                        Image(painterResource(id = R.drawable.ic_search),
                            contentDescription = "Your Icon Description",
                            modifier = Modifier.clickable {
                                if (Utils.isInternetAvailable(context)) {
                                    // Firebase Analytics: log the search button click
                                    val analytics = Firebase.analytics
                                    // The bundle uses the event name as both key and value, so the
                                    // logged event carries one parameter that repeats its name.
                                    val bundle = Bundle().apply {
                                        putString("Dictionary_click_on_search_button", "Dictionary_click_on_search_button")
                                    }
                                    analytics.logEvent("Dictionary_click_on_search_button", bundle)
                                    // Internet is available, look up the word
                                    controller?.hide()

                                    // trim strips leading and trailing whitespace, e.g. "  apple "
                                    // becomes "apple". An empty or all-blank field still sends an
                                    // empty string.
                                    vm.dictOutputString(sourceText.trim().toString())

                                } else {
                                    // No internet, show the popup dialog
                                    openHomeInternetDialog = true
                                }

                        })
                    }
                }
            },
            maxLines = 1,
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFFEAF2F5),
                unfocusedContainerColor = Color(0xFFEAF2F5),
                focusedIndicatorColor = Color(0xFF98AED9),
                unfocusedIndicatorColor = Color(0xFF98AED9),
                disabledIndicatorColor = Color.Transparent,
                cursorColor = Color.Gray
            )
        )

        // verticalScroll lets long entries scroll inside the space weight(1f) assigns, so the text
        // field above stays in place.
        DicView(
            json = result,
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .weight(1f)
        )
    }
}

/**
 * Picks one of three outcomes from the string. Non-empty without the marker is parsed and shown;
 * any string containing the marker shows a fixed not-found card; an empty string shows an empty
 * Box that still applies the caller's modifier, so its layout space is kept.
 */
@Composable
fun DicView(
    json: String,
    modifier: Modifier
) {
    // "4040404" in the result marks a word without definitions
    if (json.isNotEmpty() && !json.contains("4040404")) {
        // The string must be a top-level JSON array. Gson maps each element onto HelloData by
        // field name, and the array is copied to a list for iteration.
        val dataArray = Gson().fromJson(json, Array<HelloData>::class.java)
        val data = dataArray.toList()
        Column(
            modifier =
                modifier
                    .fillMaxHeight()
                    .padding(
                        start = 10.dp,
                        end = 0.dp,
                        top = 0.dp,
                        bottom = 100.dp
                    ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment =
                Alignment.CenterHorizontally
        ) {
            // The word heading comes from the first entry only. The loops below then render every
            // entry in order, so a result with two entries shows one word card followed by both
            // entries' phonetics and meanings.
            DictCard("Word", data[0].word)
            for (item in data) {
                for (phonetic in item.phonetics) {
                    // String interpolation turns a null text into the literal "null", and replace
                    // then strips it, so null leaves a length of 0 and is skipped. For example,
                    // null becomes "null", then "", so no card. A phonetic card also needs a
                    // non-empty audio string, so a text without audio shows nothing.
                    if ("${phonetic?.text}".replace("null", "").length > 0) {
                        if (phonetic.audio.length > 0)
                            DictPyCard(
                                "${stringResource(R.string.phonetic)}",
                                "${phonetic?.text}",
                                phonetic.audio
                            )
                    }
                }
                // Each meaning renders a part-of-speech label and value, then its definitions,
                // then optional synonym and antonym cards, in that fixed order.
                for (meanings in item.meanings) {
                    Text(
                        text = "${stringResource(R.string.part_of_speech)}",
                        color =
                            MaterialTheme.colorScheme.onPrimary,
                        fontWeight = Bold,
                        textAlign = TextAlign.Center,
                        style =
                            MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = meanings.partOfSpeech,
                        color =
                            MaterialTheme.colorScheme.onPrimary,
                        fontWeight = Bold,
                        textAlign = TextAlign.Center,
                        style =
                            MaterialTheme.typography.bodyMedium
                    )
                    // Every definition gets a card, and its example follows directly beneath it,
                    // so each example stays paired with its definition.
                    for (defination in meanings.definitions) {
                        DictCard(
                            "Defination",
                            defination.definition
                        )
                        // The same null-to-text stripping as for phonetics: a null example becomes
                        // "", and no example card is drawn.
                        if ("${defination.example}".replace("null", "").length > 0) {
                            DictCard(
                                "Example",
                                "${defination.example}"
                            )
                        }
                    }
                    // The synonym card appears only when the list has at least one entry. It holds
                    // a bold heading and one centred line per synonym.
                    if (meanings.synonyms.size > 0) {
                        Card(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 10.dp),
                            colors =
                                CardDefaults.cardColors(
                                    containerColor =
                                        MaterialTheme.colorScheme.primary
                                ),
                        ) {
                            Column(
                                modifier =
                                    Modifier
                                        .padding(10.dp)
                                        .fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment =
                                    Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "${stringResource(R.string.synonyms)}",
                                    color =
                                        MaterialTheme.colorScheme.onPrimary,
                                    fontWeight = Bold,
                                    textAlign = TextAlign.Center,
                                    style =
                                        MaterialTheme.typography.bodyLarge
                                )
                                for (item in meanings.synonyms) {
                                    Text(
                                        text = item,
                                        color =
                                            MaterialTheme.colorScheme.onPrimary,
                                        textAlign = TextAlign.Center,
                                        style =
                                            MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        }
                    }
                    // Antonyms use the same layout and the same non-empty check as synonyms,
                    // placed after them in the meaning's block.
                    if (meanings.antonyms.size > 0) {
                        Card(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 10.dp),
                            colors =
                                CardDefaults.cardColors(
                                    containerColor =
                                        MaterialTheme.colorScheme.primary
                                ),
                        ) {
                            Column(
                                modifier =
                                    Modifier
                                        .padding(10.dp)
                                        .fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment =
                                    Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "${stringResource(R.string.antonyms)}",
                                    color =
                                        MaterialTheme.colorScheme.onPrimary,
                                    fontWeight = Bold,
                                    textAlign = TextAlign.Center,
                                    style =
                                        MaterialTheme.typography.bodyLarge
                                )
                                for (item in meanings.antonyms) {
                                    Text(
                                        text = item,
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        textAlign = TextAlign.Center,
                                        style =
                                            MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Reached when the string is empty or contains the marker. The marker is checked first, so
        // an empty string always falls through to the Box.
        if (json.contains("4040404")) {
            DictCard(
                "No Definitions Found",
                "Sorry, we couldn't find definitions for the word you were looking for."
            )
        } else {
            Box(modifier = modifier)
        }
    }
}

/**
 * The common card for the word, definitions, examples and the not-found message. A bold heading
 * sits over a body line, full width, with a 10 dp top gap so consecutive cards stack with even
 * spacing.
 */
@Composable
fun DictCard(heading: String, body: String) {
    Card(
        modifier =
            Modifier.fillMaxWidth().padding(top = 10.dp),
        colors =
            CardDefaults.cardColors(
                containerColor =
                    MaterialTheme.colorScheme.primary
            ),
    ) {
        Column(
            modifier =
                Modifier
                    .padding(10.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment =
                Alignment.CenterHorizontally
        ) {
            Text(
                text = heading,
                color =
                    MaterialTheme.colorScheme.onPrimary,
                fontWeight = Bold,
                textAlign = TextAlign.Center,
                style =
                    MaterialTheme.typography.bodyLarge
            )
            Text(
                text = body,
                color =
                    MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
                style =
                    MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Matches DictCard in colour, width and spacing. Its heading and body column sits inside a Row,
 * and the card takes an extra audio string argument.
 */
@Composable
fun DictPyCard(
    heading: String,
    body: String,
    audioLink: String
) {
    val context: Context = LocalContext.current
    Card(
        modifier =
            Modifier.fillMaxWidth().padding(top = 10.dp),
        colors =
            CardDefaults.cardColors(
                containerColor =
                    MaterialTheme.colorScheme.primary
            ),
    ) {
        // SpaceAround with a single child centres the column horizontally, with equal free space
        // on each side.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment =
                    Alignment.CenterHorizontally
            ) {
                Text(
                    text = heading,
                    color =
                        MaterialTheme.colorScheme.onPrimary,
                    fontWeight = Bold,
                    textAlign = TextAlign.Center,
                    style =
                        MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = body,
                    color =
                        MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center,
                    style =
                        MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
