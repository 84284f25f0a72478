/*
 * Renders the history screen: it loads translation records and pronunciation records once from
 * TranslateDB into Compose state lists, then shows either the translation records whose type
 * matches the current tab index or, for index 3 and above, the pronunciation records. A shared
 * flag switches between an empty-state animation and a clear-all button. Confirming the clear-all
 * dialog wipes the database on the IO dispatcher and empties the in-memory lists at once. Each row
 * is drawn by helper composables that receive the shared lists, tab state and flag.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ClearAll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.ProunceClass
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.animations.ShowAnimation
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI.SettingsClearAllIcon
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Builds the history screen for one tab; initialTabIndex only seeds the remembered tab state, so a
 * later change to the argument does not reset it.
 */
@Composable
fun HistoryTabLayout(modifier: Modifier = Modifier, navController: NavController,
                     initialTabIndex: Int, singleCardVM: SingleCardVM) {

    val configVM: RemoteConfigViewModel = hiltViewModel()
    // Controls whether the confirmation dialog is composed: the clear-all button sets it, and both
    // dismissal and confirmation clear it.
    var openClearAllHistoryDialog = remember {
        mutableStateOf(false)
    }

    val tabTitles = listOf(
        stringResource(id = R.string.text_history_tab),
        stringResource(id = R.string.file_history_tab),
        stringResource(id = R.string.image_history_tab),
        stringResource(id = R.string.transcribe_history_tab)
    )

    // Starts true, so the empty-state animation shows until something sets the flag false.
    var isShowingGif = remember {
        mutableStateOf(true)
    }

    // Create a coroutine scope to launch the coroutine for inserting or deleting data
    val coroutineScope = rememberCoroutineScope()
    val tabIndex = remember {
        mutableIntStateOf(initialTabIndex)
    }
    val context = LocalContext.current
    // Holds every translation record; filteredList holds the subset whose typeTranslate equals the
    // tab index, so typeTranslate 0, 1 and 2 line up with the first three tabs.
    val listData = remember {
        mutableStateListOf<TranslateDBClass>()
    }

    val listData2 = remember { mutableStateListOf<ProunceClass>() }
    val filteredList =  remember {
        mutableStateListOf<TranslateDBClass>()
    }

    // A constant key makes this effect run once when the screen enters composition, not on each
    // recomposition; it loads all translation records and fills filteredList for the starting tab.
    LaunchedEffect("AK-47") {
        listData.addAll(TranslateDB.getDataBase(context).translateDAO().getTranslateText())
        val filterNewlist = listData.filter { translateClass->
            translateClass.typeTranslate==tabIndex.intValue
        }
        filteredList.addAll(filterNewlist)
    }

    // Re-runs whenever the tab index changes and rebuilds filteredList from listData; clearing
    // first stops the previous tab's rows from staying in the list.
    LaunchedEffect(tabIndex.intValue) {
        filteredList.clear()
        val filterNewlist = listData.filter { translateClass->
            translateClass.typeTranslate==tabIndex.intValue
        }
        filteredList.addAll(filterNewlist)
    }

    // Loads the pronunciation records once under the same constant key, as a separate effect that
    // runs independently of the translation load.
    LaunchedEffect("AK-47") {
        listData2.addAll(TranslateDB.getDataBase(context).prounceDao().getOri())
    }

    // Separate scope used for clearing the whole history
    val clearScope = rememberCoroutineScope()

    if (openClearAllHistoryDialog.value){
        ClearAllHistoryDialog(
            onDismissRequest = {
                openClearAllHistoryDialog.value = false
            },
            onConfirmation = {
                openClearAllHistoryDialog.value = false
                System.out.println("Confirmation registered")
                // Launch the coroutine to clear the translation history
                clearScope.launch(Dispatchers.IO) {
                    ClearAllTablesAction(context)()
                }
                Toast.makeText(context, R.string.clear_all_history_Toast, Toast.LENGTH_SHORT).show()
                listData.clear()
                listData2.clear()
                filteredList.clear()

            },
            dialogTitle = stringResource(R.string.clear_all_history),
            dialogText = stringResource(R.string.all_history_will_be_deleted),
            icon = Icons.Default.ClearAll,

            )
    }


    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The flag chooses between the animation, which takes the remaining height through weight,
        // and the clear-all button; the two are never shown together.
        if (isShowingGif.value){
            Box(
                Modifier
                    .fillMaxSize()
                    .weight(1f), Alignment.Center) {
                ShowAnimation("history_not_found.json", 30)
            }


        }else{
            Button(
                onClick = {
                    openClearAllHistoryDialog.value = true
                }
            ) {

                HistoryButtonContent()

            }


        }

        // Tab indexes 0 to 2 show translation records, and any higher index shows pronunciation
        // records.
        if (tabIndex.intValue < 3) {
            val matchingHistory = listData.filter { translateClass->
                translateClass.typeTranslate==tabIndex.intValue
            }
            // This check reads the full listData rather than filteredList and only turns the flag
            // on; nothing in this branch turns it off.
            if (matchingHistory.isEmpty()){
                isShowingGif.value = true
            }
            LazyColumn(){
                // The key joins source text, time and position, so two records with the same text
                // and time still get distinct keys; at index 2 and index 3 they differ only in the
                // trailing digit.
                itemsIndexed(filteredList,key = { index, item ->
                    item.sourceText + item.time + index

                }
                ) { index, item ->
                    HistoryTabLayoutItemsIndexed21(
                        filteredList,
                        configVM,
                        tabIndex,
                        isShowingGif,
                        Ref.ObjectRef<SnapshotStateList<TranslateDBClass>>().apply { element = filteredList },
                        coroutineScope,
                        context,
                        singleCardVM,
                        navController
                    ).invoke(this, index)
                }
            }


        } else {
            // On the pronunciation tab the flag mirrors whether listData2 is empty: empty shows
            // the animation, otherwise the clear-all button.
            if (!listData2.isEmpty()){
                isShowingGif.value = false
            }else{
                isShowingGif.value= true
            }
            LazyColumn() {
                Log.d("Sdfgvsdr", "HistoryTabLayout: Within LAzy Column 2 ${isShowingGif.value}")
                // Uses the same keying scheme as the translation list, built from the record's
                // text instead of its source text.
                itemsIndexed(listData2, key = { index, item ->
                    item.text + item.time + index
                }) { index, item ->
                    HistoryTabLayoutItemsContent24(listData2, configVM).invoke(this, index)
                }
            }

        }

    }

}

/**
 * Label of the clear-all button: the clear-all icon and its text.
 */
@Composable
fun RowScope.HistoryButtonContent() {
    // The button content has a RowScope receiver, so the icon and the text are laid out side by
    // side in this order.
    SettingsClearAllIcon()
    Text(text = stringResource(id = R.string.clear_all_history))
}
