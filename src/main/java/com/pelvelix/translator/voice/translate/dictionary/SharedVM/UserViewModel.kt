/*
 * Holds the first-run flag and two offline language settings, reading them as repository flows and
 * saving them through the repository. Each save launches a coroutine in viewModelScope, so it
 * returns at once, and the write is cancelled if the ViewModel is cleared first.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.data.repo.DataStoreRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class UserViewModel @Inject constructor(
    private val repository: DataStoreRepo
) : ViewModel() {

    val isItFirstTime = repository.firstTimeFlow
    val offlineLang = repository.offlineLangFlow
    val offlineLangLive = repository.offlineLiveLangFlow

    fun saveFirstTime(isItFirstTime: Boolean) {
        // No result or error from the write reaches the caller.
        viewModelScope.launch {
            repository.saveFirstTimeBoolean(isItFirstTime)
        }
    }

    fun saveOfflineLang(offlineLng: Int) {
        viewModelScope.launch {
            repository.saveOfflineLanguage(offlineLng)
        }
    }

    fun saveOfflineLangLive(offlineLng: Int) {
        viewModelScope.launch {
            repository.saveOfflineLiveLanguage(offlineLng)
        }
    }

}
