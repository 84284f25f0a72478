package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Web

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The object builds lambda_1 once on first access, so every caller shares that one instance.
 */
object ComposableSingletonsWebTranslateScreen {
    // Singleton composable lambda, created once and keyed by its group key
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-916811516, false, ComposableSingletonsWebTranslateScreenKt.lambda_1) as Function2<Composer, Int, Unit>
}
