/*
 * Keeps one shared composable lambda that shows the localized enter_text string, so callers reuse
 * the same instance instead of creating a new lambda each time.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.persentation.screens.Components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

object ComposableSingletonsOfflineTranslateComponentKt {
    // Placeholder label shown in the text input
    internal var lambda_1: @Composable () -> Unit = {
        Text(stringResource(R.string.enter_text))
    }
}
