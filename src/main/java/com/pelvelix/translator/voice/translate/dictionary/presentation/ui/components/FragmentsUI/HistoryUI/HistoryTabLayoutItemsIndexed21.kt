/*
 * Renders one history row of TranslateDBClass entries in a lazy list, but only when the entry's
 * typeTranslate equals the selected tab in tabIndexState; rows of other tabs emit nothing. A
 * matching row may get a native ad above it, turns off the shared GIF flag, and shows a
 * HistoryCardContainer whose callbacks are action objects built from the shared list holder,
 * coroutine scope and context. Deleting goes through a confirmation dialog driven by a remembered
 * per-row flag that the delete button sets and the dismiss and confirm actions receive. Clicking
 * the card passes the item to SingleCardVM together with the navController.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context
import android.util.Log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds.CheckAndShowBigNative
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * listData is passed as a Ref.ObjectRef, so the favourite and delete actions all receive the same
 * holder and see whatever list it currently refers to.
 */
class HistoryTabLayoutItemsIndexed21(
    private val items: List<TranslateDBClass>,
    private val configVM: RemoteConfigViewModel,
    private val tabIndexState: MutableIntState,
    private val isShowingGifState: MutableState<Boolean>,
    private val listData: Ref.ObjectRef<SnapshotStateList<TranslateDBClass>>,
    private val coScope: CoroutineScope,
    private val context: Context,
    private val singleCardVM: SingleCardVM,
    private val navController: NavController
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        Log.d("sdvadsfvsdf", "HistoryTabLayout: $index")
        // Ad spacing uses the index in the full list, not among this tab's rows, so if entry 5
        // belongs to another tab, no ad appears at that position.
        if (item.typeTranslate == tabIndexState.intValue) {
            // A native ad goes before every fifth entry, but never before the first one
            val shouldShowAd =
                (index % 5 == 0) && configVM.hostory_Native_Ad.collectAsState().value && index != 0
            if (shouldShowAd) {
                Log.d("gjhdsgfvd", "HistoryTabLayout: Should Show Ad ")
                CheckAndShowBigNative(
                    stringResource(R.string.medium_native_ad_id)
                )
            }

            // Every composed matching row writes false here, so the caller's GIF state turns off
            // as soon as one entry of the current tab is shown.
            isShowingGifState.value = false
            // The flag starts false on first composition, so the dialog stays hidden until
            // OpenDeleteDialogAction sets it for this row.
            val showDeleteSingleItemDialog = remember { mutableStateOf(false) }
            if (showDeleteSingleItemDialog.value) {
                ClearAllHistoryDialog(
                    onDismissRequest = CloseDeleteDialogAction(showDeleteSingleItemDialog),
                    onConfirmation = ConfirmDeleteAction(showDeleteSingleItemDialog, listData, item, coScope, context),
                    dialogTitle = stringResource(R.string.delete_single_item_history),
                    dialogText = stringResource(R.string.single_item_will_be_deleted),
                    icon = Icons.Default.Delete
                )
            }

            HistoryCardContainer(
                input = Supports.decodeToURLForm(item.sourceText),
                sl = item.sl,
                output = item.translatedText,
                tl = item.tl,
                favClick = ToggleFavoriteAction(listData, item, coScope, context),
                deleteClick = OpenDeleteDialogAction(showDeleteSingleItemDialog),
                isFavorite = item.isFav,
                modifier = Modifier.clickable(onClick = OpenSingleCardAction(singleCardVM, item, navController))
            )
        }
    }
}
