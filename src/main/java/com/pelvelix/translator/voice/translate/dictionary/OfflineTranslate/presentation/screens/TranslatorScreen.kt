/*
 * Declares the offline translation screen, whose view model defaults to a Hilt-provided
 * OfflineTranslateVM while callers may pass their own instance instead.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.screens

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM

@Composable
fun OfflineTranslateScreen(vm: OfflineTranslateVM = hiltViewModel()) {
}
