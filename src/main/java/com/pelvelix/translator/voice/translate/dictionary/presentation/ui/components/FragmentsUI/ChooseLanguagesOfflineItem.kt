/*
 * Wraps the Auto Detect row in a padded, rounded card in the theme's surface colour, for use as an
 * item of a lazy list. On each composition a new ChooseLanguagesOfflineCardContent is built from
 * the same side flag, view model and navigation controller, and it is invoked with the card's
 * column scope.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM

class ChooseLanguagesOfflineItem(
    private val isSl: Boolean?,
    private val storeVM: SLTLDataStoreVM,
    private val navController: NavController
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(
            modifier = Modifier.padding(10.dp),
            shape = RoundedCornerShape(7.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            // Runs the row in this card's column scope.
            ChooseLanguagesOfflineCardContent(isSl, storeVM, navController).invoke(this)
        }
    }
}
