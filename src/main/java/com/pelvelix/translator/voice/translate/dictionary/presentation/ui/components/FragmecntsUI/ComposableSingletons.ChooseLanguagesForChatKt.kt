/*
 * Holds two composable lambdas, each created once in a singleton object: one renders the
 * search_language string resource as text, and the other renders the default Material search icon.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmecntsUI

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

internal object ComposableSingletonsChooseLanguagesForChatKt {
    /**
     * Because these are object properties, each lambda is a single instance reused wherever it is
     * passed as content.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.search_language
            )
        )
    }

    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = ""
        )
    }
}
