/*
 * Holds three composable lambdas for the translate screen: a placeholder in light grey taken from
 * a string resource, and two images that need a RowScope receiver, so they can only be called
 * inside a Row, one showing a voice icon and one a reboot icon.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.TranslateGPT

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

internal object ComposableSingletonsTranslateGptScreenKt {
    /**
     * Each field is a var, so code in this module can replace a lambda, and callers get whichever
     * value is current.
     */
    internal var placeholder: @Composable () -> Unit = {
            Text(text = stringResource(R.string.writehere),
                color = Color(0xFFDCD9D9))}
    internal var micIcon: @Composable RowScope.() -> Unit = {
            Image(painterResource(id = R.drawable.ic_voice), contentDescription ="MicIcon")
        }
    internal var resetIcon: @Composable RowScope.() -> Unit = {
             Image(painterResource(id = R.drawable.ic_reboot), contentDescription ="MicIcon")
        }
}
