/*
 * Shows a search field above a scrolling list of chat languages, narrowing the list to names that
 * contain the typed text. Tapping a language saves its name through UserLanguageDataStore as
 * either the SL or the TL value, depending on isSl, and then navigates back. The search text lives
 * in local state, so each keystroke recomposes the list with a freshly filtered set of items.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmecntsUI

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

@Composable
fun ChooseLanguagesForChat(modifier : Modifier, isSl : Boolean? = true , navController : NavController){

    // The focus manager is read here because the keyboard's search action clears focus, which
    // hides the keyboard without changing the filter.
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Survives recomposition but not leaving the screen, so the search starts empty each time this
    // screen opens.
    var writedText by remember{ mutableStateOf("") }

    // Tied to this composable's lifetime, so a save still running when the screen leaves
    // composition is cancelled along with it.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // Filtering happens live in onValueChange; the search key only dismisses the keyboard.
        TextField(
            value = writedText,
            onValueChange = { writedText = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            label = { Text(text = "Search") },
            trailingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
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
            ),
        )

        // The empty text is contained in every name, so the full list shows until something is
        // typed; for example " FR " becomes "fr" and matches "French". Each code must be unique,
        // because Compose rejects duplicate item keys.
        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary)) {
            // Languages whose name contains the typed text, case-insensitive
            items(DataForCompose.allChatÏLanguagesData.filter { it.name.lowercase().trim().contains(other = writedText.lowercase().trim()) }, key = { it.code }) {
                // The click handler sits on this card's modifier, so the whole row is tappable.
                ChooseLanguageFlagsCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The DataStore write is a suspend call, so it runs in a coroutine
                            // instead of blocking the click.
                            coroutineScope
                                .launch {
                                    // A null isSl throws here at the !! assertion; the default
                                    // value of true stores the choice as SL.
                                    if (isSl!!){
                                        UserLanguageDataStore.getInstance(context).storeSL(it.name)
                                    } else{
                                        UserLanguageDataStore.getInstance(context).storeTL(it.name)
                                    }
                                    // Navigation waits until the store call returns, so the
                                    // previous screen reads the new value.
                                    navController.navigateUp()
                                }
                        },
                    it,
                    false
                )
            }
        }
    }


}
