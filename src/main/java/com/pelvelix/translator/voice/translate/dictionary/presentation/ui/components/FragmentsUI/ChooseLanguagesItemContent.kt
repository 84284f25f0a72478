/*
 * Draws one entry of the language list as a padded, rounded card in the theme's surface colour. It
 * hands that entry's language to LanguageItemContent inside the card, together with the view
 * models, navigation controller and context held by the class. The list is fixed at construction,
 * and each call picks its entry by index.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Context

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

import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM

class ChooseLanguagesItemContent(
    private val items: List<AllLanguages>,
    private val storeLAng: UserViewModel,
    private val isSl: Boolean?,
    private val storeVM: SLTLDataStoreVM,
    private val navController: NavController,
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val language = items[index]
        // isSl is forced non-null when the card content is built, so a null value throws
        // NullPointerException during composition.
        Card(
            modifier = Modifier.padding(10.dp),
            shape = RoundedCornerShape(7.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            // Runs the body in this card's column scope.
            LanguageItemContent(
                storeLAng,
                language,
                isSl!!,
                storeVM,
                navController,
                context
            )
        }
    }
}
