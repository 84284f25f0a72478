/*
 * Draws the "Auto Detect" choice as a centred, full-width clickable row that shows a flag card
 * without an arrow. A click on the row runs onAutoDetectClick with the side flag, view model and
 * navigation controller given to the constructor. That handler may record the choice, and it then
 * leaves the screen.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

class ChooseLanguagesOfflineCardContent(
    private val isSl: Boolean?,
    private val storeVM: SLTLDataStoreVM,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onAutoDetectClick(isSl, storeVM, navController)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ChooseLanguageFlagsCard(
                data = AllLanguages(
                    "Auto Detect",
                    "au",
                    R.drawable.baseline_auto_awesome_24
                ),
                isShowingArrow = false
            )
        }
    }

    private fun onAutoDetectClick(
        isSl: Boolean?,
        storeVM: SLTLDataStoreVM,
        navController: NavController
    ) {
        // Throws NullPointerException if isSl is null; after this line Kotlin treats isSl as a
        // non-null Boolean, so the if below compiles.
        isSl!!
        // Only the source side records Auto Detect; with isSl false nothing is stored, and the pop
        // below simply closes the screen.
        if (isSl) storeVM.changeSL("Auto Detect")
        navController.popBackStack()
    }
}
