/*
 * The four states of a translation: not started, running, finished with its text, or failed with a
 * message.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.datasource

sealed class TranslateUiState {
    object Idle : TranslateUiState()
    object Loading : TranslateUiState()
    data class Success(val result: String) : TranslateUiState()
    data class Error(val message: String) : TranslateUiState()
}
