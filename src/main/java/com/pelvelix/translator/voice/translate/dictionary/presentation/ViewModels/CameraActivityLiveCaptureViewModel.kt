/*
 * Keeps the distinct scanned strings in a set exposed as a StateFlow, plus a second StateFlow
 * holding that set's size.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraActivityLiveCaptureViewModel @Inject constructor(): ViewModel() {

    private val _scanTextList = MutableStateFlow<Set<String>>(setOf())
    val scanTextList = _scanTextList.asStateFlow()

    private val _scanTextListSize = MutableStateFlow(0)
    val scanTextListSize = _scanTextListSize.asStateFlow()

    fun funAddtoList(currentString: String) {
        // A new set is built, not mutated in place, because StateFlow emits only unequal values;
        // adding a duplicate yields an equal set, so neither flow emits.
        val newSet = _scanTextList.value.toMutableSet()
        newSet.add(currentString)
        _scanTextListSize.value = newSet.size
        _scanTextList.value = newSet
    }
}
