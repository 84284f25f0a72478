/*
 * Draws one lazy-list row for the language at a given index: a card holding the language's flag
 * card and, at the row's end, a download status widget. Tapping the row runs a
 * ChooseLanguagesOfflineSelect handler built from the dependencies passed to the constructor, so
 * invoke only needs an index. For languages in the offline set, the status comes from two state
 * flows of a Hilt-provided OfflineTranslateVM. A downloaded code shows a check, a downloading code
 * shows a spinner, and any other code shows a download icon that starts the download.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Context
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

import kotlinx.coroutines.CoroutineScope

class OfflineLanguageItem(
    private val items: List<AllLanguages>,
    private val storeLAng: UserViewModel,
    private val coroutineScope: CoroutineScope,
    private val isSl: Boolean?,
    private val storeVM: SLTLDataStoreVM,
    private val context: Context,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The caller must pass an index within the items list, because items[index] throws for any
        // other index.
        val languages = items[index]
        val cardElevation = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
        val shape1 = RoundedCornerShape(7.dp)
        Card(
            modifier = Modifier.padding(10.dp),
            shape = shape1,
            colors = cardElevation
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ChooseLanguagesOfflineSelect(storeLAng, languages,coroutineScope,isSl,storeVM,context,navController)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center

            ) {
                ChooseLanguageFlagsCard(data = languages, isShowingArrow = false)

                // The weighted spacer takes all the width left in the row, which pushes the status
                // widget to the end.
                Spacer(Modifier.weight(1f))
                // hiltViewModel resolves the view model from the nearest ViewModelStoreOwner, so
                // every row under the same owner shares one OfflineTranslateVM and its download
                // state.
                val viewModel = hiltViewModel<OfflineTranslateVM>()
                // Collecting both flows as state makes every emission recompose this row, which
                // switches the widget between check, spinner and download icon.
                val dwnModels by viewModel.downloadedModels.collectAsState()
                val dwnloading by viewModel.downloadeingModels.collectAsState()
                // This log runs on every recomposition of the row, not only when the download
                // state changes.
                Log.d("Model Download", "ChooseLanguagesScreen: $dwnloading")

                // Offline languages show a check when downloaded, a spinner while downloading, else a download button
                if (DataForCompose.offLineTranslationLanguagesData.contains(languages)) {
                    // The downloaded check takes precedence: a code found in both sets shows the
                    // check, not the spinner.
                    if (dwnModels.contains(languages.code)) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = "dfsfc",
                        )
                    } else if (dwnloading.contains(languages.code)) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(30.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                        )
                    } else {
                        // This icon is the innermost clickable, so it receives the tap itself and
                        // the row's selection handler does not also run.
                        Icon(
                            imageVector = Icons.Default.Download,
                            contentDescription = "dfsfc",
                            modifier = Modifier.clickable {
                                // The widget changes only when the view model's flows come to
                                // include this language's code. Until then the download icon stays
                                // visible and can be tapped again.
                                viewModel.downloadModel(languages.code, context)
                            }
                        )
                    }
                } else {
                    // A language outside the offline set gets no status widget beside its flag
                    // card; it is only logged.
                    Log.d("sdvfasdvasfgv", "ChooseLanguagesScreen: $languages")
                }
            }
        }
    }
}
