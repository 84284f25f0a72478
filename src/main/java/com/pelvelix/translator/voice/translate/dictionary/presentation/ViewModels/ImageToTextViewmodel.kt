/*
 * Extracts text from a picked image through the repository's flow and exposes the latest text and
 * a loading flag. A new request clears the old text and turns loading on. Each emission replaces
 * the text and turns loading off, and an exception turns loading off without changing the text.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.data.repo.ImageToTextRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ImageToTextViewmodel @Inject constructor(private val repo: ImageToTextRepo) : ViewModel() {

    private val _extractedText = MutableStateFlow("")
    val extractedText: StateFlow<String> = _extractedText.asStateFlow()

    private val _isGifShowing = MutableStateFlow(false)
    val isGifShowing: StateFlow<Boolean> = _isGifShowing.asStateFlow()

    fun getTextFromGalleryImage(uri: Uri?) {
        _isGifShowing.value = true

        _extractedText.value = ""

        viewModelScope.launch {
            try {
                // A null uri throws here inside the try, so the catch turns loading off and the
                // text stays empty.
                repo.getTextFromCapturedGalleryImage(uri!!).collect { text ->
                    _extractedText.value = text
                    _isGifShowing.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _isGifShowing.value = false
            }
        }

    }

    fun clearText (){
        // Only the text is reset; the loading flag is left as it is.
        _extractedText.value = ""
    }


}
