/*
 * Runs object labelling on an image given by uri: the uri goes to the repository with a listener,
 * and whichever callback fires writes either the label list or the exception into its own state
 * flow for observers.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.label.ImageLabel
import com.pelvelix.translator.voice.translate.dictionary.data.repo.ObjectDetectionRepo
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.DetectionResultListener
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ObjectDetectionViewModel @Inject constructor(
    private val repository: ObjectDetectionRepo,
    private val context: Context
) : ViewModel() {

    /**
     * Starts empty and is not cleared by a new request, so it keeps the previous labels until
     * onLabelsDetected replaces them; an equal list emits nothing.
     */
    val _detectedObjects = MutableStateFlow<List<ImageLabel>>(emptyList())
    val detectedObject = _detectedObjects.asStateFlow()

    /**
     * Null until a failure, and likewise not reset when another image is processed.
     */
    val _detectionError = MutableStateFlow<Exception?>(null)
    val detectionError = _detectionError.asStateFlow()

    /**
     * A null uri is reported through detectionError and no detection is started.
     */
    fun processImageFromUri(uri: Uri?) {
        if (uri == null) {
            _detectionError.value = IllegalArgumentException("uri is null")
            return
        }
        // The repository call is launched in viewModelScope, so it is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch {
            repository.detectObjectsFromUri(uri!!, object : DetectionResultListener {
                override fun onLabelsDetected(labels: List<ImageLabel>) {
                    _detectedObjects.value = labels
                }

                override fun onDetectionError(exception: Exception) {
                    _detectionError.value = exception
                }
            })
        }
    }
}
