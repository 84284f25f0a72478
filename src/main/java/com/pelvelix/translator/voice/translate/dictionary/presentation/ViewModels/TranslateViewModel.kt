/*
 * Holds the translation screen's state as a StateFlow that starts at Idle. translateUrl publishes
 * Loading, fetches the result through the repository on the IO dispatcher, then publishes Success
 * or Error; updateReults and resetOutput overwrite the state directly. translateRepo is
 * field-injected, so injection must finish before a translation is requested.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.Context
import android.util.Log

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvelix.translator.voice.translate.dictionary.data.datasource.TranslateUiState
import com.pelvelix.translator.voice.translate.dictionary.data.repo.TranslateRepo

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TranslateViewModel
@Inject
constructor(
        private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    // If this is read before injection, the resulting exception is thrown inside the try in
    // translateUrl and surfaces as an Error state.
    @Inject lateinit var translateRepo: TranslateRepo

    private val _uiState = MutableStateFlow<TranslateUiState>(TranslateUiState.Idle)
    val uiState: StateFlow<TranslateUiState> = _uiState.asStateFlow()

    fun translateUrl(sl: String, tl: String, q: String, type: Int, context: Context) {
        viewModelScope.launch {
            _uiState.value = TranslateUiState.Loading
            try {
                withContext(Dispatchers.IO) {
                    val s = translateRepo.fetchHtmlContent(sl, tl, q, type, context)
                    // MutableStateFlow accepts value writes from any thread, so this can be
                    // published from the IO dispatcher.
                    _uiState.value = TranslateUiState.Success(s)
                }
            } catch (e: Exception) {
                // An exception with a null message becomes the text "Unknown Error".
                _uiState.value = TranslateUiState.Error(e.message ?: "Unknown Error")
            }
        }
    }

    fun updateReults(result: String) {
        Log.d("dfbgadrvbgadfrg", "updateReults: ${result} = dfbgadrvbgadfrg")
        _uiState.value = TranslateUiState.Success(result)
    }

    fun resetOutput() {
        // Resets to an empty Success rather than Idle, so observers get a blank result.
        _uiState.value = TranslateUiState.Success("")
    }
}
