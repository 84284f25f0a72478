/*
 * Builds the home screen as a two-column grid of feature cards and routes each tap either to a
 * feature screen or to a loader route. HomeScreen takes its item list from
 * DataForCompose.buttonsData and shows title items as full-width headings. Every other item is
 * drawn by HomeCard with a click handler that picks a branch by the item's drawable resource ID.
 * Each branch logs an analytics event, then checks the shared CounterManager.counterNumber against
 * a threshold from RemoteConfigViewModel, a per-feature flag, the purchase state read from
 * TranslateDB, and connectivity. If every check passes, the app navigates to the Loader route and
 * the counter resets to 1; otherwise it opens the feature directly and the counter rises by one.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils.isInternetAvailable
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.ButtonsData
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import kotlinx.coroutines.launch

/**
 * Renders the home grid and holds all click routing, so the NavController must belong to a graph
 * that registers every Screens route navigated to below. Nothing blocks input while data loads;
 * the purchase state and view-model values are simply read at the moment of each tap.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
) {
    // hiltViewModel takes the view model from the current ViewModelStoreOwner. Its counter value
    // and inter_on_* flags are read through .value inside the click lambdas, so each tap uses
    // whatever values they hold at that instant rather than values captured at composition.
    val configVM: RemoteConfigViewModel = hiltViewModel()
    // The same context serves the database lookup, the item list builder and every
    // isInternetAvailable check in the click branches.
    val context = LocalContext.current
    // Each matched click branch logs exactly one event through this instance before it navigates;
    // a tap on an item whose image matches no branch logs nothing.
    val analytics: FirebaseAnalytics = Firebase.analytics
    // A single Bundle is shared by every click handler in this composition. It is cleared on each
    // click, then the handler puts one key into it, with the event name as both key and value,
    // before logging.
    val bundle = Bundle()
    // Only the premium branch sets this to true, and only when isInternetAvailable reports no
    // connection; the dialog's dismiss callback sets it back to false.
    val openHomeInternetDialog = remember { mutableStateOf(false) }
    // collectAsState subscribes this composition to homeNativeTop, so every new value it emits
    // recomposes HomeScreen.
    val homeAddState =
        configVM.homeNativeTop.collectAsState().value
    // The key is the counter value read during composition, so the log runs again only when a
    // later recomposition reads a value different from the previous key.
    LaunchedEffect(CounterManager.counterNumber) {
        Log.d("affsdfasdfasdfasdffvd", "HomeScreen: ${CounterManager}.counterNumber")
    }
    // Starts as true, and every gated condition requires !isPurchased.value. So until the database
    // read below finishes, no card can take the loader path.
    val isPurchased = remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    // The constant key runs this effect once each time HomeScreen enters the composition, not on
    // every recomposition; leaving and returning to the screen repeats the lookup.
    LaunchedEffect(true) {
        // The work runs in the remembered composition scope, so it is cancelled when HomeScreen
        // leaves the composition.
        coroutineScope.launch {
            // The row count is fetched first so that getIAP()[0] is only indexed when at least one
            // row exists; with zero rows the else branch runs instead.
            val isIap = TranslateDB.getDataBase(context).IAPDao().getIAPCount()
            if (isIap > 0) {
                // Only the first returned row decides the flag. With two rows where the first has
                // isPurchased false, the result is false whatever the second row says.
                isPurchased.value =
                    TranslateDB.getDataBase(context).IAPDao().getIAP()[0].isPurchased
            } else {
                // An empty table counts as not purchased, which enables the loader path for every
                // gated card whose other conditions pass.
                isPurchased.value = false
            }
        }
    }
    // The caller's modifier is applied to this Column, so any size or padding the navigation host
    // passes covers the whole screen, with the tertiary color painted behind it.
    Column(
        modifier = modifier.background(MaterialTheme.colorScheme.tertiary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        val textState = remember { mutableStateOf("") }
        // The flag is a MutableState, so setting it in the premium click handler triggers a
        // recomposition that adds the dialog here; clearing it removes the dialog again.
        if (openHomeInternetDialog.value) {
            // Arguments are positional: the dismiss callback, the title text, the description text
            // and the icon.
            HomeInternetDialog(
                {
                    // Dismissing only hides the dialog and does not navigate, so the user has to
                    // tap the premium card again once a connection is available.
                    openHomeInternetDialog.value = false
                },
                stringResource(R.string.no_internet_dialog_title),
                stringResource(R.string.no_internet_dialog_description),
                Icons.Default.WifiOff
            )
        }

        // GridCells.Fixed(2) gives two equal columns; the span lambda below lets title items cover
        // both, and cards take one cell each.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // The list is rebuilt whenever the grid's content lambda runs. Its order sets the
            // order of the grid, and each item's image resource ID later chooses the click branch,
            // so two items sharing a drawable run the same branch.
            val homeScreenItems = DataForCompose.buttonsData(context)
            items(
                homeScreenItems,
                span = { buttonData ->
                // Title rows take the full width of the grid
                if (buttonData.isTitleOny) {
                    // A full-width title cannot share a row. If it follows a single card in the
                    // left column, it moves to the next row and leaves the right cell empty.
                    GridItemSpan(2)
                } else {
                    GridItemSpan(1)
                }
            }) { buttonData ->
                if (buttonData.isTitleOny) {
                    Spacer(Modifier.height(5.dp))
                    // Title items get no click modifier, so tapping a heading does nothing.
                    Text(
                        text = buttonData.name,
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                    Spacer(Modifier.height(5.dp))
                } else {
                    // The interaction source is remembered inside each item's content, so press
                    // state and ripple stay tied to that card across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    // The clickable built here reaches HomeCard as its modifier parameter, which
                    // attaches it to the icon and the label rather than to the Card itself. The
                    // unbounded ripple can therefore draw beyond those children.
                    HomeCard(
                        buttonsData = buttonData,
                        isColumn = buttonData.isColumn,
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = {
                                bundle.clear()

                                //******************************************************   Navigation     ************************************************************
                                if (buttonData.image == R.drawable.baseline_web_24) {
                                    //**************************************   WebSite Translation   ****************************

                                    bundle.putString(
                                        "Home_click_on_website_translation_button",
                                        "Home_click_on_website_translation_button"
                                    )
                                    // The event is logged before the gate is checked, so every tap
                                    // on this card is recorded whether it ends at the loader or at
                                    // the feature.
                                    analytics.logEvent(
                                        "Home_click_on_website_translation_button",
                                        bundle
                                    )

                                    // The threshold is configVM.counter converted with toInt, or 3
                                    // when that value is null. With threshold 3, counter 3, the
                                    // website flag on, not purchased and online, the tap goes to
                                    // the loader; with counter 2 it goes straight to the feature
                                    // and the counter becomes 3.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_website_translation.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        // Resetting to 1 rather than 0 means that, with threshold
                                        // 3, two taps go straight to features (1 to 2, 2 to 3)
                                        // before the third tap can pass the gate again.
                                        CounterManager.counterNumber = 1
                                        // The loader route has the same base for every card and
                                        // carries the card's imageName as its single path segment,
                                        // so the Loader destination must accept one argument.
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)

                                        Log.d("vrdrfcers", "HomeScreen: " + "AdView")
                                    } else {
                                        // The counter rises even when the gate fails for a reason
                                        // other than the count, such as being offline or
                                        // purchased, so it can climb past the threshold. The first
                                        // later tap whose other conditions pass then takes the
                                        // loader path at once. All gated branches share this one
                                        // counter.
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.WebTranslate.route)

                                        // Logs the negated purchase flag, which is true when the
                                        // user counts as not purchased.
                                        Log.d(
                                            "vrdrfcers", "HomeScreen: " + "Not AdView ${!isPurchased.value}"
                                        )
                                    }

                                } else if (buttonData.image == R.drawable.baseline_chat_24) {
                                    //********************************   Conversation Translation   ****************************

                                    bundle.putString(
                                        "Home_click_on_voice_conversation_button",
                                        "Home_click_on_voice_conversation_button"
                                    )
                                    // Same log-then-gate pattern as the website card, with
                                    // inter_on_voice_conversation as the feature flag.
                                    analytics.logEvent(
                                        "Home_click_on_voice_conversation_button",
                                        bundle
                                    )
                                    // The extra parentheses only group the first four operands.
                                    // Because every operand is joined by &&, the result matches
                                    // the other branches, and evaluation stops at the first false
                                    // operand, so isInternetAvailable runs only after the counter,
                                    // flag and purchase checks pass.
                                    if ((CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_voice_conversation.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        )) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                    CounterManager.counterNumber =  1

                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)

                                    } else {
                                        // Increments before navigating, so the raised count is
                                        // already in place when the next card is tapped.
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.Conversation.route)
                                    }
                                } else if (buttonData.image == R.drawable.baseline_translate_24) {
                                    //*********************************************   Text Translation   ****************************

                                    bundle.putString(
                                        "Home_click_on_Text_transaltion_button",
                                        "Home_click_on_Text_transaltion_button"
                                    )
                                    // Analytics groups events by the exact name string, so
                                    // changing this spelling would start counting under a new
                                    // event.
                                    analytics.logEvent(
                                        "Home_click_on_Text_transaltion_button",
                                        bundle
                                    )
                                    // Gated by inter_on_text_translation; the other conditions and
                                    // the reset to 1 work as in the website branch.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_text_translation.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        // The direct route appends "/ ", which makes a single
                                        // space the path argument, so the TextAudioTranslate
                                        // destination receives a space rather than text when
                                        // opened from here.
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.TextAudioTranslate.route + "/ ")
                                    }

                                } else if (buttonData.image == R.drawable.baseline_camera) {
                                    //******************************************************   Camera Translation   ************************************************************

                                    bundle.putString(
                                        "Home_click_on_cameratranslation_button",
                                        "Home_click_on_cameratranslation_button"
                                    )
                                    analytics.logEvent(
                                        "Home_click_on_cameratranslation_button",
                                        bundle
                                    )
                                    // Gated by inter_on_camera_translation. On failure the app
                                    // opens MainCameraButtons, a route without arguments.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_camera_translation.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "MMM: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.MainCameraButtons.route)
                                    }

                                } else if (buttonData.image == R.drawable.baseline_file_translate) {
                                    //******************************************************   File Translation   ************************************************************

                                    bundle.putString(
                                        "Home_click_on_file_translation_button",
                                        "Home_click_on_file_translation_button"
                                    )
                                    analytics.logEvent(
                                        "Home_click_on_file_translation_button",
                                        bundle
                                    )
                                    // Gated by inter_on_file_translation; on failure the counter
                                    // rises and the app goes directly to FileTranslate.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_file_translation.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.FileTranslate.route)
                                    }

                                }else if (buttonData.image == R.drawable.baseline_emoji_objects_24) {
                                    //******************************************************  Object Translation   ************************************************************

                                    bundle.putString(
                                        "Home_click_on_object_translation_button",
                                        "Home_click_on_object_translation_button"
                                    )
                                    analytics.logEvent(
                                        "Home_click_on_object_translation_button",
                                        bundle
                                    )
                                    // Gated by inter_on_object_translation; on failure the counter
                                    // rises and the app goes directly to MainObjectButtons.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_object_translation.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.MainObjectButtons.route)
                                    }

                                }else if (buttonData.image == R.drawable.baseline_transcribe) {
                                    //*********************************************   Transcription    ****************************

                                    bundle.putString(
                                        "Home_click_on_transcribe_button",
                                        "Home_click_on_transcribe_button"
                                    )
                                    analytics.logEvent(
                                        "Home_click_on_transcribe_button",
                                        bundle
                                    )
                                    // Gated by inter_on_transcribe, with the same threshold
                                    // fallback of 3 when configVM.counter is null.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_transcribe.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.PronuScreen.route)
                                    }

                                }else if (buttonData.image == R.drawable.baseline_prounci) {
                                    //*********************************************   Pronunciation    ****************************

                                    bundle.putString(
                                        "Home_baseline_prounci",
                                        "Home_baseline_prounci"
                                    )
                                    analytics.logEvent(
                                        "Home_baseline_prounci",
                                        bundle
                                    )
                                    // This gate reads the same configVM.inter_on_transcribe flag
                                    // as the branch above.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && configVM.inter_on_transcribe.value && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.PronuScreen.route)
                                    }

                                }  else if (buttonData.image == R.drawable.baseline_history_24) {
                                    //********************************************   History Translation   ****************************

                                    bundle.putString(
                                        "Click_on_translation_history_button",
                                        "Click_on_translation_history_button"
                                    )
                                    analytics.logEvent(
                                        "Click_on_translation_history_button",
                                        bundle
                                    )
                                    // Here isInternetAvailable is evaluated before the history
                                    // flag, so the connectivity check runs even when
                                    // inter_on_translation_history is off. The overall result is
                                    // the same as with the other ordering.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && configVM.inter_on_translation_history.value && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.MainHistoryButtons.route)
                                    }

                                } else if (buttonData.image == R.drawable.baseline_chat_bubble_24) {
                                    //*********************************************   AI Translation   ****************************

                                    bundle.putString(
                                        "Home_click_on_ai_translation_button",
                                        "Home_click_on_ai_translation_button"
                                    )
                                    analytics.logEvent(
                                        "Home_click_on_ai_translation_button",
                                        bundle
                                    )

                                    // Checks connectivity before inter_on_ai_translation, as in
                                    // the history branch; only evaluation order differs.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && configVM.inter_on_ai_translation.value && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        // Logs the AI flag's value rather than the route;
                                        // navigation below still uses the loader route with this
                                        // card's imageName.
                                        Log.d("sdvacdsvasd", "HomeScreen: ${configVM.inter_on_ai_translation.value}")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.ChatTranslate.route)
                                    }

                                } else if (buttonData.image == R.drawable.ic_robot) {
                                    //*********************************************   Ask google ai   ****************************

                                    bundle.putString(
                                        "Home_click_on_ask_google_ai_button",
                                        "Home_click_on_ask_google_ai_button"
                                    )
                                    analytics.logEvent(
                                        "Home_click_on_ask_google_ai_button",
                                        bundle
                                    )
                                    // Checks connectivity before inter_on_ask_google_ai. On
                                    // failure the app opens the Robot route with a fixed path
                                    // segment appended.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && configVM.inter_on_ask_google_ai.value && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.Robot.route + "/WorldWar3")
                                    }

                                } else if (buttonData.image == R.drawable.baseline_menu_book_24) {
                                    //*******************************************   Dictionary   ****************************
                                    bundle.putString(
                                        "Home_click_on_dictionary_button",
                                        "Home_click_on_dictionary_button"
                                    )
                                    analytics.logEvent("Home_click_on_dictionary_button", bundle)
                                    // Gated by inter_on_dictionary in the same order as the
                                    // website branch; on failure the counter rises and Dictionary
                                    // opens directly.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt() ?: 3) && configVM.inter_on_dictionary.value && !isPurchased.value && isInternetAvailable(context) && buttonData.image != R.drawable.baseline_workspace_premium_24) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.Dictionary.route)
                                    }

                                } else if (buttonData.image == R.drawable.baseline_workspace_premium_24) {
                                    //*********************************************** in App Purchase ********************************************
                                    bundle.putString(
                                        "Click_on_premium_button",
                                        "Click_on_premium_button"
                                    )
                                    // The premium branch neither reads nor changes the counter, so
                                    // a tap here does not move any other card closer to the loader
                                    // path.
                                    analytics.logEvent("Click_on_premium_button", bundle)
                                    // When online, the app opens Pro with "true" as its path
                                    // argument. When offline, it only raises the dialog flag and
                                    // does not navigate.
                                    if (isInternetAvailable(context)) navController.navigate(Screens.Pro.route + "/" + "true") else openHomeInternetDialog.value =
                                        true
                                } else if (buttonData.image == R.drawable.baseline_settings_24) {
                                    //**************************************   Settings   ****************************
                                    bundle.putString(
                                        "Click_on_setting_button",
                                        "Click_on_setting_button"
                                    )
                                    analytics.logEvent("Click_on_setting_button", bundle)
                                    // Checks connectivity before inter_on_settings; on failure the
                                    // counter rises and Settings opens directly.
                                    if (CounterManager.counterNumber >= (configVM.counter.value?.toInt()
                                            ?: 3) && !isPurchased.value && isInternetAvailable(
                                            context
                                        ) && configVM.inter_on_settings.value && buttonData.image != R.drawable.baseline_workspace_premium_24
                                    ) {
                                        CounterManager.counterNumber = 1
                                        val route = "${Screens.Loader.route}/${buttonData.imageName}"
                                        Log.d("sdvacdsvasd", "HomeScreen: $route")
                                        navController.navigate(route)
                                    } else {
                                        CounterManager.counterNumber++
                                        navController.navigate(Screens.Settings.route)
                                    }

                                }
                            }
                        )
                    )
                }
            }
        }
    }
}


/**
 * Draws one feature card in one of two layouts chosen by isColumn: a 100 dp column with the icon
 * above a centred label, or a 70 dp row with the icon beside the label. The modifier parameter is
 * not applied to the Card; it is prefixed to the Image and Text modifiers, so a clickable passed
 * in by HomeScreen becomes two separate click targets sharing one handler and interaction source.
 * buttonsData.image must be a drawable resource ID that painterResource can load.
 */
@Composable
fun HomeCard(
    modifier: Modifier = Modifier,
    buttonsData: ButtonsData,
    isColumn: Boolean,
) {
    // The Card has no width modifier, so the grid cell decides its width; only the height is fixed
    // here, by isColumn.
    Card(
        modifier = Modifier.height(if (isColumn)100.dp else 70.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        if (isColumn) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(3.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // fillMaxWidth stretches the icon's bounds across the card's inner width, 3 dp
                // padding on each side inside the cell. With Image's default ContentScale.Fit, the
                // drawable keeps its aspect ratio inside those bounds.
                Image(
                    painter = painterResource(buttonsData.image),
                    contentDescription = "icon",
                    modifier = modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                )
                // Because the caller's modifier is prefixed here as well, the label is a second
                // click target that runs the same handler as the icon.
                Text(
                    text = buttonsData.name,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall

                )
            }
        }else {
            // The row centres its children on both axes inside the 70 dp card, which leaves 64 dp
            // of inner height after 3 dp padding on top and bottom.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(3.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fillMaxHeight makes the icon as tall as the row's inner height, 70 dp minus 3 dp
                // top and bottom padding, so 64 dp. The 10 dp start padding only adds horizontal
                // space.
                Image(
                    painter = painterResource(buttonsData.image),
                    contentDescription = "icon",
                    modifier = modifier
                        .fillMaxHeight()
                        .padding(start = 10.dp)
                )
                // The Row measures children in order, so fillMaxWidth gives the label the width
                // left after the icon. Its padding keeps it 5 dp from the icon and 8 dp from the
                // card's end edge.
                Text(
                    text = buttonsData.name,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp, end = 8.dp, bottom = 3.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}
