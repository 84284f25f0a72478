/*
 * Opens the detail view for one history item by storing it in SingleCardVM's selectedItem and then
 * navigating to the SingleCardView route.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM

internal class OpenSingleCardAction(
    private val singleCardVM: SingleCardVM,
    private val item: TranslateDBClass,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // A copy is stored so the view model holds its own instance, and it is set before
        // navigating so the value is in place when the route opens.
        singleCardVM.selectedItem.value = item.copy()
        navController.navigate(Screens.SingleCardView.route)
    }
}
