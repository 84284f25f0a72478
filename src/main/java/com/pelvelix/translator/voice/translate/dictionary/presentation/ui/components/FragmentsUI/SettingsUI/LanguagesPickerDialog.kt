/*
 * Shows a search field above a lazy list of app-interface languages and rebuilds the list from the
 * field's text on every change. Tapping a row hands that language's code to the view model and
 * pops this destination.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForAppLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.AppLanguageViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

// Placeholder of the language search field
internal val languageSearchPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.search_app_language_here)
    )
}

// Leading search icon of the language search field
internal val languageSearchLeadingIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Search, contentDescription = "")
}

/**
 * The languages the app's texts come in, filtered by the search field. A tap stores the language
 * and goes back; the routes set the locale from the stored value.
 */
@Composable
fun AppLanguagePicker(modifier: Modifier, navController: NavHostController) {
    val appLanguageViewModel: AppLanguageViewModel = hiltViewModel()
    // Holds the raw typed query. It survives recomposition but not leaving the composition, so the
    // filter starts empty each time the picker opens.
    val writedText = remember { mutableStateOf("") }
    Column(modifier = modifier) {
        TextField(
            value = writedText.value,
            onValueChange = { writedText.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            placeholder = languageSearchPlaceholder,
            leadingIcon = languageSearchLeadingIcon,
            maxLines = 1
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary)
        ) {
            // Matching is a case-insensitive substring test of the name against the trimmed query,
            // so an empty or blank query keeps every language. For example, "  EN" becomes "en"
            // and keeps names such as "English" and "French".
            items(DataForAppLanguages.possibleAppTranslationLangauges.filter {
                it.name.lowercase().contains(writedText.value.lowercase().trim())
            }, key = { it.code }) {
                // Row keys are language codes, so Compose can keep each row's identity while the
                // filtered list shrinks or grows. LazyColumn requires these keys to be unique
                // within the list.
                ChooseLanguageFlagsCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Stores the code first and then leaves the screen. The picker applies
                            // no locale itself.
                            appLanguageViewModel.changeUserLanguage(it.code)
                            navController.popBackStack()
                        },
                    data = it,
                    isShowingArrow = false
                )
            }
        }
    }
}
