/*
 * Holds the currently selected translation record in a MutableStateFlow, so composables sharing
 * this view model read and replace one item.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import androidx.lifecycle.ViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class SingleCardVM @Inject constructor(
) : ViewModel() {

    val selectedItem = MutableStateFlow(TranslateDBClass(0, "", "", "en", "hi", 1, false))

}
