/*
 * Renders the "Auto Detect" choice as a padded, rounded card in a lazy list, built as a
 * LazyItemScope extension. Tapping the full-width row records "Auto Detect" as the source language
 * through SLTLDataStoreVM, but only when sl is true. Either way it then pops the navigation back
 * stack to leave the chooser.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

@Composable
fun LazyItemScope.AutoDetectItem(
    sl: Boolean,
    storeVM: SLTLDataStoreVM,
    navController: NavController
) {

    Card(
        modifier = Modifier.padding(10.dp),
        shape = RoundedCornerShape(7.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Auto Detect is applied only to the source side; with sl false the tap still
                    // navigates back but leaves the stored target language unchanged.
                    if (sl) storeVM.changeSL("Auto Detect")
                    navController.popBackStack()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The language entry is built inline rather than taken from DataForCompose, so this
            // card shows its own name, code and icon; the arrow is hidden as in the other language
            // rows.
            ChooseLanguageFlagsCard(
                data = AllLanguages(
                    name = "Auto Detect",
                    code = "au",
                    img = R.drawable.baseline_auto_awesome_24
                ),
                isShowingArrow = false
            )
        }
    }
}
