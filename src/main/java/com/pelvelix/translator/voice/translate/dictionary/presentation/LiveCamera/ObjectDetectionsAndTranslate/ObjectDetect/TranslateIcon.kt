/*
 * Draws the Material translate icon; because it extends RowScope, it can only be called inside a
 * Row.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ObjectDetect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.TranslateIcon() {
    Icon(
        Icons.Default.Translate, contentDescription = "Translate Icon"
    )
}
