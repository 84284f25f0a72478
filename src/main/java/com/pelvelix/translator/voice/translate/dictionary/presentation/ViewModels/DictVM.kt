/*
 * Looks up a word through DictRepo and exposes the returned text and a loading flag as StateFlows.
 * dictOutputString sets loading to true, fetches on the IO dispatcher, then stores the text and
 * clears loading; any exception stores "error" instead.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.data.repo.DictRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DictVM
@Inject constructor(
) :
    ViewModel() {

        // Field-injected and lateinit, so calling dictOutputString before injection fills it
        // throws at access.
        @Inject
        lateinit var dictRepo:DictRepo

    private val _result = MutableStateFlow("")
    val result = _result.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()


    fun dictOutputString(word:String) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    _result.value = dictRepo.fetchStringContent(word)
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                _result.value = "error"
                _isLoading.value = false
            }
        }
    }


}
