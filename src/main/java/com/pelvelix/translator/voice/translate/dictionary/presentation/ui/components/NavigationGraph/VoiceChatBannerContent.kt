/*
 * Supplies the content slot for the voice-chat screen. Given the padding from a surrounding bar,
 * it sets the locale and shows ChatTranslateScreen inside AdScreen under the voice translation
 * banner key.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.LocaleUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.ChatTranslateScreen

/**
 * Has no context receiver, so it can be built outside an AnimatedContentScope; invoke takes the
 * inner padding directly instead of a back stack entry.
 */
internal class VoiceChatBannerContent(
    private val appLan: String,
    private val context: Context,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(it: PaddingValues) {
        LaunchedEffect(appLan) { LocaleUtils.setLocale(context, appLan) }
        AdScreen(
            "screen_4_voice_translation_native_banner",
            Modifier.padding(it)
        ) {
            // Modifier.padding() with default arguments adds no inset; the outer padding is
            // already applied to AdScreen.
            ChatTranslateScreen(Modifier.padding(), navController)
        }
    }

}
