/*
 * Shows a searchable list of offline translation languages and lets the user pick one or download
 * its model. Each row's trailing icon comes from two state flows of OfflineTranslateVM, one of
 * downloaded codes and one of codes still downloading, so rows recompose as downloads progress.
 * Tapping a row that is not yet downloaded stores it in selectedLang and raises a confirmation
 * dialog whose confirm starts the download. Tapping a downloaded row saves its index through
 * UserViewModel and pops back. Every download check goes through languageNotContainsinDownloaded,
 * which looks up zh-CN under the code "zh".
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

@Composable
fun ChooseLanguageForOfflineModels(
    modifier: Modifier,
    navController: NavController,

    ) {
    // Used only to drop focus, and with it the keyboard, when the IME search action fires.
    // Filtering already happens on every keystroke.
    val manager = LocalFocusManager.current

    var searchText by remember { mutableStateOf("") }
    // When true, the confirmation dialog is composed above the list. Both dismiss and confirm set
    // it back to false.
    var isDialogShowing by remember { mutableStateOf(false) }

    val context = LocalContext.current
    val userViewModel: UserViewModel = hiltViewModel()
    // Holds the language the dialog asks about. The list must have at least 13 entries, or this
    // initial read throws IndexOutOfBoundsException.
    var selectedLang by remember { mutableStateOf(DataForCompose.offLineTranslationLanguagesData[12]) }
    val OfflineTranslateViewModel: OfflineTranslateVM = hiltViewModel()
    // collectAsState makes each emission of these lists recompose the rows, which moves an icon
    // from download to spinner to check.
    val downloadedModels by OfflineTranslateViewModel.downloadedModels.collectAsState()
    val downloadeingModels by OfflineTranslateViewModel.downloadeingModels.collectAsState()


    // The dialog reads selectedLang at confirm time, so the row click must set selectedLang before
    // it sets the flag.
    if (isDialogShowing) {
        LanguageNotDownloadedDialog(
            onDismiss = { isDialogShowing = false },
            onConfirm = {
                OfflineTranslateViewModel.downloadModel(selectedLang.code)
                isDialogShowing = false
            },
            language = selectedLang.name,

            )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextField(
            value = searchText,
            onValueChange = {
                searchText = it

            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            label = { Text(text = "Search") },
            trailingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                manager.clearFocus()

            }),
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
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary)
        ) {
            // Rebuilt on each recomposition from the full list. Both sides are lowercased and
            // trimmed, so a query of " SPA" matches a name such as "Spanish". An empty query keeps
            // every entry, because contains("") is true.
            val filteredData = DataForCompose.offLineTranslationLanguagesData.filter {
                it.name.lowercase().trim().contains(searchText.lowercase().trim())
            }
            // Keying by code keeps row state attached to the language while the filter changes.
            // Codes must be unique, because Compose rejects duplicate keys in a lazy list.
            items(filteredData, key = { it.code }) { languages ->
                Card(
                    modifier = Modifier
                        .padding(10.dp), shape = RoundedCornerShape(7.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // A model counts as missing only if its code, with zh-CN mapped to
                                // "zh", is absent from downloadedModels. A language that is still
                                // downloading also counts as missing, so tapping it opens the
                                // dialog again.
                                if (languageNotContainsinDownloaded(downloadedModels, languages.code)) {
                                    selectedLang = languages
                                    isDialogShowing = true

                                } else {
                                    // The saved value is the position in the full list, not in the
                                    // filtered one. With a query that leaves a single row, that
                                    // row sits at position 0 on screen, but its full-list index is
                                    // what gets stored. indexOf matches by equals and returns the
                                    // first match.
                                    userViewModel.saveOfflineLangLive(DataForCompose.offLineTranslationLanguagesData.indexOf(languages))
                                    // Selection only completes for downloaded models. Undownloaded
                                    // ones stay on this screen behind the dialog.
                                    navController.navigateUp()
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ChooseLanguageFlagsCard(
                            modifier = Modifier.heightIn(min = 50.dp),
                            data = languages,
                            isShowingArrow =  false
                        )
                        // The weighted spacer pushes the status icon to the row's trailing edge.
                        Spacer(modifier = Modifier.weight(1f))
                        Log.d("Model Download", "ChooseLanguagesScreen: $downloadeingModels")
                        if (DataForCompose.offLineTranslationLanguagesData.contains(languages)) {
                            // Order matters here: a code found in downloadedModels shows the
                            // check, even if it also appears in downloadeingModels.
                            if (!languageNotContainsinDownloaded(downloadedModels, languages.code))
                                Icon(imageVector = Icons.Default.Check, contentDescription = "dfsfc")
                            else if (!languageNotContainsinDownloaded(downloadeingModels, languages.code))
                                // The spinner appears only while the code is in downloadeingModels
                                // and not yet in downloadedModels.
                                Box(contentAlignment = Alignment.Center) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(30.dp),
                                        color = MaterialTheme.colorScheme.onPrimary
                                    )
                                }
                            else
                                Icon(
                                    imageVector = Icons.Default.Download,
                                    contentDescription = "dfsfc",
                                    modifier = Modifier.clickable {
                                        // Tapping this icon starts the download directly, with no
                                        // confirmation dialog. This path also passes the context.
                                        OfflineTranslateViewModel.downloadModel(languages.code, context)
                                    }
                                )

                        } else
                            Log.d("sdvfasdvasfgv", "ChooseLanguagesScreen: $languages")


                    }
                }
            }
        }
    }


}

// The zh-CN model is stored under the code "zh".
fun languageNotContainsinDownloaded(
    downloaded: List<String>,
    code: String,
) = !downloaded.contains(if (code.contains("zh-CN")) "zh" else code)
