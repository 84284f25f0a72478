/*
 * Holds subscription prices for four plan lengths in two parallel sets of StateFlows, plus a
 * currency code for screens to observe. Each setter replaces all four values of its set together.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class IAPViewModel @Inject constructor():ViewModel()  {
    /**
     * This set is written by setAllPricesPurChaseAble, and the D-suffixed set below is written by
     * setAllPrices.
     */
    var onemonthPrice = MutableStateFlow(0.0)
    var threemonthPrice = MutableStateFlow(0.0)
    var sixmonthPrice = MutableStateFlow(0.0)
    var yearPrice = MutableStateFlow(0.0)
    /**
     * Stays "USD" until setCurrencyCode is called.
     */
    var currencyCode = MutableStateFlow("USD")

    var onemonthPriceD = MutableStateFlow(0.0)
    var threemonthPriceD = MutableStateFlow(0.0)
    var sixmonthPriceD = MutableStateFlow(0.0)
    var yearPriceD = MutableStateFlow(0.0)
    fun setAllPricesPurChaseAble(one:Double?, three:Double?, six:Double?, year:Double?){
        // A null price becomes 0.0, which is also the starting value, so an unknown price reads as
        // zero.
        onemonthPrice.value = one ?: 0.0
        threemonthPrice.value = three ?: 0.0
        sixmonthPrice.value = six ?: 0.0
        yearPrice.value = year ?: 0.0
    }

    fun setAllPrices(one:Double?, three:Double?, six:Double?, year:Double?){
        onemonthPriceD.value = one ?: 0.0
        threemonthPriceD.value = three ?: 0.0
        sixmonthPriceD.value = six ?: 0.0
        yearPriceD.value = year ?: 0.0
    }

    fun setCurrencyCode(code:String){
        Log.d("sdfasdcfasdfasd", "setCurrencyCode: "+code)
        currencyCode.value = code
    }
}
