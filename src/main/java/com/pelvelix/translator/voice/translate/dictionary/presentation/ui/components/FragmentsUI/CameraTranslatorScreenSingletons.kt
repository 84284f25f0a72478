/*
 * Holds one reusable composable lambda that draws a white translate icon followed by the localized
 * translate-for-all label, for use as button-style row content.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvelix.translator.voice.translate.dictionary.R

object ComposableSingletonsCameraTranslatorScreenKt {
    /**
     * The RowScope receiver means it can only run inside a Row-based content slot, such as a
     * Material 3 button's content; the 10 dp end padding on the icon separates it from the label.
     */
    internal val translateAllButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Translate, contentDescription = "TranslateIcon", modifier = Modifier.padding(end = 10.dp), tint = Color.White)
        Text(text = stringResource(id = R.string.translate_for_all_btn), color = Color.White)
    }
}
