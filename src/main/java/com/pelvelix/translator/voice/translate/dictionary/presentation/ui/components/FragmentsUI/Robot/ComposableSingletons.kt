/*
 * Holds three composable lambdas as properties of one object, so each is created once and the same
 * instance can be reused as slot content. The first draws text from a string resource. The other
 * two draw drawable images and have a RowScope receiver.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")

internal object ComposableSingletonsAiChatModuleKt {
    // Composable lambdas shared by the AI chat screen
    val lambda1: @Composable () -> Unit = {
        Text(
            stringResource(R.string.writehere),
            color = Color(4292663769),
        )
    }
    /**
     * With the RowScope receiver, this lambda and the next one can only be passed to slots that
     * supply row content.
     */
    val lambda2: @Composable RowScope.() -> Unit =
        {
            Image(
                painterResource(R.drawable.ic_voice),
                "Mic Icon",
            )
        }
    val lambda3: @Composable RowScope.() -> Unit =
        {
            Image(
                painterResource(R.drawable.ic_reboot),
                "Send Icon",
            )
        }
}
