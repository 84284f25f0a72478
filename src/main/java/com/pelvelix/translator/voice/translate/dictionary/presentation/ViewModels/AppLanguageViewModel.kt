/*
 * Mirrors the stored app language into a StateFlow for the UI and writes new choices back through
 * DataStorePrefrenceForLanguages. Only the collector started in init updates language, so a choice
 * passed to changeUserLanguage shows up only when ds.appLanguage emits it.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.presentation.Utils.DataStorePrefrenceForLanguages
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppLanguageViewModel @Inject constructor
    (context: Context) : ViewModel()
{
    private val ds = DataStorePrefrenceForLanguages.getInstance(context)

    // Holds "en" until the stored app language first emits a value.
    private val _language = MutableStateFlow("en")
    val language = _language.asStateFlow()


    init {
        viewModelScope.launch {
            ds.appLanguage.collect{
                _language.value = it
            }
        }
    }

    // Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared before it
    // completes.
    fun changeUserLanguage(language: String){
        viewModelScope.launch {
            ds.storeAppLanguage(language)
    }
}
}
