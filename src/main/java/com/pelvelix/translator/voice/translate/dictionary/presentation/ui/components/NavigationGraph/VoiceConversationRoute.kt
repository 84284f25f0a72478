/*
 * Renders the voice conversation destination: a top bar with a back button titled from a string
 * resource, whose content slot hands its padding to VoiceChatBannerContent along with the app
 * language, context and navigation controller.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars.TopBarWithBackButton

internal class VoiceConversationRoute(
    private val navController: NavHostController,
    private val appLan: String,
    private val context: Context
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {
        // The content lambda receives the scaffold padding and forwards it unchanged, so
        // VoiceChatBannerContent decides how the inset is applied.
        TopBarWithBackButton(
            navController,
            stringResource(id = R.string.voice_conversation),
            content = { innerPaddingModifier ->
                VoiceChatBannerContent(appLan, context, navController).invoke(innerPaddingModifier)
            }
        )
    }
}
