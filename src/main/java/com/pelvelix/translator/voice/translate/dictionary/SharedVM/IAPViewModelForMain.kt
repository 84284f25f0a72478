/*
 * Holds the text for one plan's days, price and per-period price as StateFlows. Each shows "__"
 * until setAllInfo replaces all three together.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class IAPViewModelForMain @Inject constructor():ViewModel() {
    val days = MutableStateFlow("__")
    val price = MutableStateFlow("__")
    val pricePer = MutableStateFlow("__")


    fun setAllInfo(days:String, price:String,pricePer:String){
        this.days.value = days
        this.price.value = price
        this.pricePer.value = pricePer
    }
}
