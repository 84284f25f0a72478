/*
 * Two shared composable lambdas for a language search field, kept as top-level values so call
 * sites reuse one instance. One shows the localized search-language placeholder and the other
 * shows the default search icon.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

internal val searchLanguageText = composableLambdaInstance(
	key = -410107085,
	tracked = false
) @Composable {
	Text(stringResource(R.string.search_language))
}
internal val searchIcon = composableLambdaInstance(
	key = 980977424,
	tracked = false
) @Composable {
	Icon(Icons.Default.Search, "")
}
