/*
 * Wraps SingleCardview so that HistoryContent can build and invoke it inline, passing the
 * controller and the shared SingleCardVM through unchanged.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI.SingleCardview

internal class SingleCardContent(
    private val navController: NavHostController,
    private val singleCardVM: SingleCardVM,
) {

    @Composable
    operator fun invoke() {
        // Padding is zero, so all spacing around the card comes from the caller's layout.
        SingleCardview(
            Modifier.padding(0.dp, 0.dp),
            navController,
            singleCardVM
        )
    }
}
