/*
 * Fetches a translation as HTML text through the repository and exposes it in result, with
 * isLoaderShowing true while the fetch runs; clearResult empties result again.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.data.repo.TranslateRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ObjectTranslateVM @Inject constructor() : ViewModel() {

    /**
     * Field-injected, so it must be set before translateUrl runs; if it is unset, the access
     * throws inside the try below and result ends as "error".
     */
    @Inject
    lateinit var translateRepo: TranslateRepo

    /**
     * An empty string means no result yet.
     */
    private val _result = MutableStateFlow("")
    val result = _result.asStateFlow()

    private val _isLoaderShowing = MutableStateFlow(false)
    var isLoaderShowing = _isLoaderShowing.asStateFlow()


    fun translateUrl(
        sl: String,
        tl: String,
        q: String,
        type: Int,
        context: Context,
    ) {
        Log.d("ManM", "translateUrl: "+q)
        _isLoaderShowing.value = true
        viewModelScope.launch {
            try {
                // The fetch runs on the IO dispatcher; result is set before the loader is hidden,
                // so observers see the text first.
                withContext(Dispatchers.IO) {
                    val html = translateRepo.fetchHtmlContent(sl, tl, q, type, context)
                    _result.value = html
                    _isLoaderShowing.value = false
                }
            } catch (e: Exception) {
                // Any exception from the fetch hides the loader and stores the marker "error"
                // instead of HTML.
                _isLoaderShowing.value = false
                _result.value = "error"
            }
        }
    }
    fun clearResult(){
        _result.value = ""
    }


}
