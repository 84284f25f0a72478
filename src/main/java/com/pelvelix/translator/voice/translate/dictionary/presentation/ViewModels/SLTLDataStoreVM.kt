/*
 * Mirrors the user's stored source language, target language and a boolean flag from
 * UserLanguageDataStore into read-only StateFlows, each starting as null or false until the store
 * first emits. Each language name is matched against DataForCompose.allLanguagesData to publish
 * its code alongside it. The change methods only write to the store and never set the flows
 * directly, so the new values reach the UI only when the store emits them back through the
 * collectors started in init.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SLTLDataStoreVM @Inject constructor(context: Context) : ViewModel() {
    /**
     * All reads and writes go through this one instance returned by getInstance.
     */
    private val ds = UserLanguageDataStore.getInstance(context)
    private val _sl = MutableStateFlow<String?>(null)
    val sl: StateFlow<String?> = _sl.asStateFlow()
    private val _tl = MutableStateFlow<String?>(null)
    val tl: StateFlow<String?> = _tl.asStateFlow()
    private val _slCode = MutableStateFlow<String?>(null)
    val slCode: StateFlow<String?> = _slCode.asStateFlow()

    private val _isSLWasThere = MutableStateFlow(false)
    val isSLWasThere: StateFlow<Boolean> = _isSLWasThere.asStateFlow()

    private val _tlCode = MutableStateFlow<String?>(null)
    val tlCode: StateFlow<String?> = _tlCode.asStateFlow()

    init {
        viewModelScope.launch {
            ds.sourceLanguage.collect {
                _sl.value = it
                // The match ignores case, so a stored "english" finds an entry named "English"; a
                // null or unknown name sets the code to null.
                val languages = DataForCompose.allLanguagesData.firstOrNull { it.name.equals(_sl.value, ignoreCase = true) }
                _slCode.value = languages?.code
            }
        }
        viewModelScope.launch {
            // Only the boolean is copied here; no code lookup is done for it.
            ds.iwt.collect {
                _isSLWasThere.value = it
            }
        }
        viewModelScope.launch {
            ds.targetLanguage.collect {
                _tl.value = it
                val languages = DataForCompose.allLanguagesData.firstOrNull {
                    it.name.equals(_tl.value, ignoreCase = true)
                }
                _tlCode.value = languages?.code
            }
        }
    }

    /**
     * The write is launched and not awaited, so callers return before the value is stored.
     */
    fun changeIsWasthere(value: Boolean) {
        viewModelScope.launch {
            ds.storeIWT(value)
        }
    }

    /**
     * With fromWhere left false, the flag is cleared before the source language is stored.
     */
    fun changeSL(sl: String, fromWhere: Boolean = false) {
        viewModelScope.launch {
            Log.d("AutoDetect", "Outside Function")
            if (!fromWhere) {
                changeIsWasthere(false)
                Log.d("AutoDetect", "Inside Function")
                // The flag write runs in its own coroutine, so this 500 ms pause is the only
                // spacing between the two writes.
                delay(500)
            }
            ds.storeSL(sl)
        }
    }

    /**
     * Unlike changeSL, this never touches the flag and stores the name at once.
     */
    fun changeTL(tl: String) {
        viewModelScope.launch {
            ds.storeTL(tl)
        }
    }
}
