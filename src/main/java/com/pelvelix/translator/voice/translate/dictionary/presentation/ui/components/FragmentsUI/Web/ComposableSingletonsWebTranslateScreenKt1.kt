/*
 * Holds one composable lambda that draws light grey hint text with an example web address.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Web

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsWebTranslateScreenKt {
    /**
     * Being a var, this lambda can be swapped by other code in the module.
     */
    internal var lambda_1: @Composable () -> Unit = {
            Text(text = "Example: www.google.com",
                color = Color(0xFFDCD9D9))}
}
