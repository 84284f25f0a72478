package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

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
