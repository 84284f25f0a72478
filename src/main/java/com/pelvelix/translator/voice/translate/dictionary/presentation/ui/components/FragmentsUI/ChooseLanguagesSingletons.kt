/*
 * Keeps four parameterless composable lambdas for language-search fields: two show the localized
 * search-language text and two show a search icon.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

object ComposableSingletonsChooseLanguagesKt {
    internal val lambda_1: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.search_language))
    }

    /**
     * The content description is a fixed string rather than a string resource, so accessibility
     * services read it unchanged in every locale.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Search, contentDescription = "SearchIcon")
    }

    /**
     * Same content as lambda_1, but a separate instance, so editing one leaves callers of the
     * other unaffected.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.search_language))
    }

    internal val lambda_4: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Search, contentDescription = "SearchIcon")
    }
}
