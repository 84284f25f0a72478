/*
 * Exposes the stored theme as an Int LiveData that reads 0 until the theme data store's
 * currentTheme flow first emits. From then on, a collector started in init logs each emission and
 * copies it into the LiveData. changeTheme writes only to the store, so the LiveData picks up the
 * new value through that collector.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.presentation.Utils.ThemeDArkLightDAtaStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ThemeCheckingViewModel @Inject constructor(@ApplicationContext context: Context) :
    ViewModel() {

    private val ds = ThemeDArkLightDAtaStore.getInstance(context)

    private val _theme = MutableLiveData(0)
    /**
     * This is a read-only view, so observers can change the theme only through changeTheme.
     */
    val theme: LiveData<Int>
        get() = _theme

    init {
        viewModelScope.launch {
            ds.currentTheme.collect {
                Log.d("TAG", "Collected Splash Main ${it}: ")
                _theme.value = it
            }
        }
    }

    fun changeTheme(theme: Int) {
        viewModelScope.launch {
            ds.storeTheme(theme)
        }
    }

}
