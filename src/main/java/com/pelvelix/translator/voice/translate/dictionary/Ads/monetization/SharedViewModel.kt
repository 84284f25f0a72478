package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the dialog shown while an app-open ad loads on the return to the app is up; the
 * application raises it and the ad callbacks take it down.
 */
object SharedViewModel {
    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog.asStateFlow()

    fun triggerShowDialog() {
        _showDialog.value = true
    }

    fun dismissDialog() {
        _showDialog.value = false
    }
}
