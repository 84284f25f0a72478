/*
 * Two Compose screens let the user pick a language from DataForCompose.allLanguagesData, narrowed
 * live by a search field whose text is matched case-insensitively against each language name. Both
 * use the same layout: a single-line TextField above a LazyColumn, with an extra first row added
 * only when choosed_source is true. The online screen builds rows with AutoDetectItem and
 * ChooseLanguagesItemContent. The offline screen uses ChooseLanguagesOfflineItem and
 * OfflineLanguageItem and also passes a coroutine scope to its rows. Each screen gets an
 * SLTLDataStoreVM and a UserViewModel from Hilt and hands them, with the NavController and
 * context, to the row builders.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM

/**
 * Online language picker; choosed_source decides whether the auto-detect row is offered and is
 * passed to every row.
 */
@Composable
fun ChooseLanguagesScreen(
    modifier: Modifier, navController: NavController,
    choosed_source: Boolean?
) {

    // Used only by the keyboard Search action, which clears focus so the keyboard closes;
    // filtering does not wait for that action.
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Search text kept across recompositions; each change recomposes the LazyColumn content, which
    // filters again.
    val writedText = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // The shared language list is read once and kept for as long as this screen stays in
    // composition.
    val list = remember { DataForCompose.allLanguagesData }
    val userViewModel = hiltViewModel<SLTLDataStoreVM>()
    Column(modifier = modifier) {
        TextField(
            value = writedText.value,
            onValueChange = {
                writedText.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            label = { Text(text = "Search") },
            trailingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    focusManager.clearFocus()
                }
            ),
            maxLines = 1,

            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.primary,
                unfocusedContainerColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = Color.Gray,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.onPrimary,
                unfocusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                focusedLabelColor = Color.Gray,
                focusedTrailingIconColor = Color.Gray,
                cursorColor = Color.Gray
            )
        )

        val viewModel: UserViewModel = hiltViewModel()
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary)

        ) {


            // Runs on every recomposition of the list content, so it logs once per keystroke as
            // well.
            Log.d("RGerfgqerf", "ChooseLanguagesScreen: ${choosed_source}")
            // The flag is nullable: only true adds the auto-detect row, and both false and null
            // leave it out.
            if (choosed_source == true) {
                item {
                    AutoDetectItem(choosed_source!!, userViewModel, navController)
                }
            }
            // Example: typing "  En " gives the query "en", which matches "English" and "French";
            // an empty query matches every name, because contains("") is true.
            val query = writedText.value.lowercase().trim()
            val filteredList = list.filter {
                val languageName = it.name.lowercase().trim()
                languageName.contains(query)
            }

            // Rows are keyed by language code, so codes must be unique within filteredList, since
            // LazyColumn rejects duplicate keys.
            items(filteredList.size,
                key = { filteredList[it].code }) {
                // The builder returns a function that is called right away with the item scope and
                // the row index, so it can read filteredList at that index.
                ChooseLanguagesItemContent(
                    filteredList,
                    viewModel,
                    choosed_source,
                    userViewModel,
                    navController,
                    context
                )(this, it)
            }

        }
    }


}
/**
 * Offline variant of the picker with the same search and filtering; only the row composables
 * differ, and its rows also receive a coroutine scope.
 */
@Composable
fun ChooseLanguagesScreenOffline(
    modifier: Modifier, navController: NavController,
    choosed_source: Boolean?
) {

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val writedText = remember { mutableStateOf("") }
    // The same Hilt-provided view model is handed to both the optional first row and every
    // language row.
    val userViewModel = hiltViewModel<SLTLDataStoreVM>()
    // Passed into each OfflineLanguageItem, so rows can launch coroutines tied to this screen's
    // composition.
    val scope = rememberCoroutineScope()

    val list = remember { DataForCompose.allLanguagesData }

    Column(modifier = modifier) {
        TextField(
            value = writedText.value,
            onValueChange = {
                writedText.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            label = { Text(text = "Search") },
            trailingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    focusManager.clearFocus()
                }
            ),
            maxLines = 1,

            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.primary,
                unfocusedContainerColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = Color.Gray,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.onPrimary,
                unfocusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                focusedLabelColor = Color.Gray,
                focusedTrailingIconColor = Color.Gray,
                cursorColor = Color.Gray
            )
        )

        // Separate view model from userViewModel; each language row receives both.
        val mViewModel: UserViewModel = hiltViewModel()
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary)

        ) {


            Log.d("RGerfgqerf", "ChooseLanguagesScreen: ${choosed_source}")
            if (choosed_source == true) {
                item {
                    // Shown only when choosed_source is true; the returned lambda is invoked with
                    // the item scope.
                    ChooseLanguagesOfflineItem(choosed_source!!, userViewModel, navController)(this)
                }
            }
            // Same normalization as the online screen: lowercase, surrounding spaces trimmed,
            // substring match against each name.
            val query = writedText.value.lowercase().trim()
            val filteredList = list.filter {
                val languageName = it.name.lowercase().trim()
                languageName.contains(query)
            }

            // Keyed by code, so the same unique-code rule applies here.
            items(filteredList.size,
                key = { filteredList[it].code }) {
                // Row index it selects the entry from filteredList, so rows follow the filtered
                // order and not the full list's order.
                OfflineLanguageItem(
                    filteredList,
                    mViewModel,
                    scope,
                    choosed_source,
                    userViewModel,
                    context,
                    navController
                )(this, it)
            }

        }
    }


}
