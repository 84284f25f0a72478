/*
 * Builds the history-detail body. A keyed effect applies the stored language, and an AdScreen
 * inset by the scaffold padding hosts the single-card view built from the shared SingleCardVM.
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

internal class HistoryContent(
    private val appLan: String,
    private val context: Context,
    private val navController: NavHostController,
    private val singleCardVM: SingleCardVM,
) {

    @Composable
    operator fun invoke(
        innerPaddingModifier: PaddingValues
    ) {
        // Keyed on appLan, so the locale is set on entry and again only if the string changes.
        LaunchedEffect(
            appLan,
            HistoryLocaleEffect(
                context,
                appLan
            )
        )
        // The string is the key this screen passes to AdScreen; the card content goes in its
        // trailing lambda.
        AdScreen(
            "screen_13_history_translation_single_card_native_banner",
            Modifier.padding(innerPaddingModifier)
        ) {
            // A new SingleCardContent is made and invoked right away on each composition; it keeps
            // no state of its own.
            SingleCardContent(
                navController,
                singleCardVM
            )()
        }
    }
}
