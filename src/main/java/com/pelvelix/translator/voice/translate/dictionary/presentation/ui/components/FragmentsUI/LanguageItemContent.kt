/*
 * Draws one selectable language row in the language chooser, along with that language's
 * offline-model status. Tapping the row saves the language's index in
 * DataForCompose.allLanguagesData through UserViewModel, stores its name as source or target in
 * SLTLDataStoreVM, and then pops the back stack. The trailing area reads OfflineTranslateVM's
 * downloaded and downloading flows as Compose state, so it recomposes as downloads start and
 * finish. Only languages in the offline list show a status: a check when the model is downloaded,
 * a spinner while it downloads, and otherwise a download icon that starts the download.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Context
import android.util.Log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard

@Composable
fun ColumnScope.LanguageItemContent(
    storeLAng: UserViewModel,
    language: AllLanguages,
    sl: Boolean,
    storeVM: SLTLDataStoreVM,
    navController: NavController,
    context: Context
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {


                // indexOf matches by equality and returns -1 when the language is not in
                // allLanguagesData, and that value is passed on as it is.
                storeLAng.saveOfflineLang(
                    DataForCompose.allLanguagesData.indexOf(
                        language
                    )
                )

                // The sl flag picks the side: true writes the source language and false the
                // target, both by display name; the pop happens after both saves are requested.
                if (sl) storeVM.changeSL(language.name) else storeVM.changeTL(language.name)
                navController.popBackStack()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ChooseLanguageFlagsCard(data = language, isShowingArrow = false)
        // The weighted spacer takes the free width, pushing the status icon to the row's end.
        Spacer(Modifier.weight(1f))

        // hiltViewModel resolves against the nearest ViewModelStoreOwner, so all rows on the
        // screen share one OfflineTranslateVM and its download state.
        val vm = hiltViewModel<OfflineTranslateVM>()
        val downloadedList by vm.downloadedModels.collectAsState()
        val downloadingList by vm.downloadeingModels.collectAsState()
        Log.d("Model Download", "ChooseLanguagesScreen: $downloadingList")
        if (DataForCompose.offLineTranslationLanguagesData.contains(language)) {
            // The downloaded check comes first, so a code present in both lists shows the check
            // rather than the spinner.
            if (downloadedList.contains(language.code)) {
                Icon(Icons.Default.Check, "dfsfc")
            } else {
                if (downloadingList.contains(language.code)) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(30.dp),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                } else {
                    Icon(
                        Icons.Default.Download,
                        "dfsfc",
                        modifier = Modifier.clickable {
                            // This icon has its own clickable, which takes the tap, so pressing it
                            // starts the model download for this code instead of selecting the
                            // language.
                            vm.downloadModel(language.code, context)
                        }
                    )
                }
            }
        } else {
            // Languages outside the offline list get no trailing status; they are only logged.
            Log.d("sdvfasdvasfgv", "ChooseLanguagesScreen: $language")
        }
    }

}
