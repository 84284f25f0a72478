/*
 * Acts as a no-argument click handler for a language in the list. It records the language's
 * position, then saves the language for the chosen side and leaves the screen inside a launched
 * coroutine.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Context

import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChooseLanguagesOfflineSelect(
    private val storeLAng: UserViewModel,
    private val language: AllLanguages,
    private val coroutineScope: CoroutineScope,
    private val isSl: Boolean?,
    private val storeVM: SLTLDataStoreVM,
    private val context: Context,
    private val navController: NavController
): () -> Unit {
    override fun invoke() {
        // The position is the first index in DataForCompose.allLanguagesData whose element equals
        // language, or -1 if none does; it is passed before the coroutine starts.
        storeLAng.saveOfflineLangLive(
                DataForCompose.allLanguagesData.indexOf(
                    language
                )
            )
            coroutineScope.launch {
                ChooseLanguagesOfflineSave(
                    isSl, storeVM, language, context, navController
                ).save()
            }
    }

}
