/*
 * A Compose screen for picking a chat language from a searchable list. The chosen language is
 * saved as either the source or the target language, and then the screen navigates back. The
 * search text lives in remembered state, so each keystroke recomposes the screen and refilters the
 * list. Tapping a card launches a coroutine that first writes the language name to
 * UserLanguageDataStore and then pops the back stack.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard
import kotlinx.coroutines.launch

/**
 * isSl picks which stored slot a tap updates: true writes the source language through storeSL, and
 * false writes the target language through storeTL.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseLanguagesForChat(modifier: Modifier, isSl:Boolean? = true, navController: NavController){
    val  focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // The search text is kept with remember rather than rememberSaveable, so it survives
    // recomposition but starts empty again after the composable leaves and re-enters composition.
    var writedText by remember { mutableStateOf("") }
    // The launched store-then-navigate coroutines belong to this composition's scope, so they are
    // cancelled if the screen leaves composition before they finish.
    val coroutineScope = rememberCoroutineScope()

    Column(modifier= modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        val colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.primary,
            unfocusedContainerColor = MaterialTheme.colorScheme.primary,
            focusedIndicatorColor = Color.Gray,
            unfocusedIndicatorColor = MaterialTheme.colorScheme.onPrimary,
            unfocusedLabelColor = MaterialTheme.colorScheme.onPrimary,
            focusedLabelColor = Color.Gray,
            focusedTrailingIconColor = Color.Gray,
            cursorColor = Color.Gray,
        )

        // Filtering follows every change of writedText; the keyboard's Search action only clears
        // focus and does no filtering itself.
        TextField(
            value = writedText,
            onValueChange = { writedText = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            label = { Text(text = "Search") },
            trailingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            maxLines = 1,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {focusManager.clearFocus()}),
            colors = colors)

        // The filter inside this content lambda reruns whenever writedText changes. Both sides are
        // lowercased and trimmed, so " Eng " matches "English", and an empty query matches every
        // entry because contains("") is true.
        LazyColumn(modifier= Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary),) {

            // Case-insensitive match of the language name against the search text
            val searchedlangs = DataForCompose.allChatÏLanguagesData.filter { data ->
                data.name.lowercase().trim().contains(writedText.lowercase().trim())
            }
            // Items are keyed by code, so each code must be unique within the filtered list, and
            // rows keep their identity as the filter shrinks or grows the list.
            items(searchedlangs, key = { it.code }) { languages ->
                    ChooseLanguageFlagsCard(
                        Modifier.clickable {
                            coroutineScope.launch {
                                if (isSl!!)
                                    // The language name is stored, not its code.
                                    UserLanguageDataStore.getInstance(context).storeSL(languages.name)
                                else
                                    UserLanguageDataStore.getInstance(context).storeTL(languages.name)

                                // This call sits in the same coroutine after the store call, so
                                // navigation happens only once that call has returned.
                                navController.navigateUp()
                            }
                        },
                        data = languages
                    )
            }
        }
}}
