/*
 * Keeps the chosen image Uri and a readiness flag as state flows that observers can read but only
 * these methods can write. Choosing an image sets both values in one call, and the flag can also
 * be set on its own.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

open class ImagetoTextVM @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _imageURI = MutableStateFlow<Uri?>(null)
    val imageURI: StateFlow<Uri?> = _imageURI.asStateFlow()

    private val _isReadytoGp = MutableStateFlow(false)
    val isReadytoGo: StateFlow<Boolean> = _isReadytoGp.asStateFlow()


    fun changeImageUri(uri: Uri?) {
        Log.d("ImagetoTextVM", "changeImageUri: imagetoTextVM ${uri?.path}")
        _imageURI.value = uri
        // The flag turns true on every call, even when uri is null.
        _isReadytoGp.value=true
    }

    fun changeISReadytoGo(value: Boolean) {
        _isReadytoGp.value = value
    }

}
