/*
 * Stores a chosen language name for the source or target side and then closes the screen.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Context

import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM

class ChooseLanguagesOfflineSave(
    private val isSl: Boolean?,
    private val storeVM: SLTLDataStoreVM,
    private val language: AllLanguages,
    private val context: Context,
    private val navController: NavController
) {
    suspend fun save() {
        // A null isSl throws here; true goes through the view model, and false writes straight to
        // the UserLanguageDataStore instance for this context.
        if (isSl!!) storeVM.changeSL(language.name)
        else UserLanguageDataStore.getInstance(context).storeTL(language.name)
        navController.popBackStack()
    }
}
