/*
 * Keeps the conversation screen's source and target language names as LiveData, starting at
 * "English" and "Spanish" until the language data store's flows emit. Two coroutines started at
 * construction copy each stored value into its LiveData. changeSL and changeTL write only to the
 * store, so the exposed values change only through those collectors.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SLTLDataStoreVMForConversation @Inject constructor(@ApplicationContext context: Context) :
    ViewModel() {
    private val ds = UserLanguageDataStore.getInstance(context)

    private val sl = MutableLiveData("English")
    fun getSl(): LiveData<String> {
        return sl
    }

    private val tl = MutableLiveData("Spanish")
    fun getTl(): LiveData<String> {
        return tl
    }

    init {
        viewModelScope.launch {
            // Setting value must happen on the main thread, and viewModelScope runs on the main
            // dispatcher, so this direct assignment works.
            ds.sourceLanguage.collect {
                sl.value = it
            }
        }
        viewModelScope.launch {
            ds.targetLanguage.collect {
                tl.value = it
            }
        }
    }


    /**
     * The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
     * storeSL completes.
     */
    fun changeSL(sl: String) {
        viewModelScope.launch {
            ds.storeSL(sl)
        }
    }

    fun changeTL(tl: String) {
        viewModelScope.launch {
            ds.storeTL(tl)
        }
    }
}
