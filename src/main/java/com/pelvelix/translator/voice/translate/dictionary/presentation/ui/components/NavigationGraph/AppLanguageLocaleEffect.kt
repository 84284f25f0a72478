/*
 * Packages a context and a language string as a suspend function value, so the object can be
 * passed straight to LaunchedEffect as its block; invoking it forwards both values to
 * LocaleUtils.setLocale.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import kotlinx.coroutines.CoroutineScope

// Applies the selected app language when the screen enters composition.
internal class AppLanguageLocaleEffect(
    private val context: Context,
    private val appLan: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LocaleUtils.setLocale(context, appLan)
    }
}
