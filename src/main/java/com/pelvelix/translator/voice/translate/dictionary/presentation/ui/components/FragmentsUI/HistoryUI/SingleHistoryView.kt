/*
 * Shows one saved translation taken from the view model's selected item and lets the user flip its
 * favorite flag or delete it. The item is collected as state and copied into a local remembered
 * value, so a favorite toggle updates the screen at once while the database write runs in a
 * coroutine. Delete goes through a confirmation dialog. It removes the record on the IO
 * dispatcher, shows a toast and pops back.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun SingleCardview(
    modifier: Modifier = Modifier,
    navController: NavController,
    scVM: SingleCardVM
) {
    // The `!!` means a selected item must be set before this screen is shown; a null value throws.
    val storedItem = scVM.selectedItem.collectAsState().value!!
    // Keyed on storedItem, so a new selection replaces the local copy, while local edits survive
    // recomposition.
    var item by remember(storedItem) { mutableStateOf(storedItem) }

    // Only the source text goes through Supports.decodeToURLForm; the translated text is shown as
    // stored.
    val decodedSource = Supports.decodeToURLForm(item.sourceText)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var openDeleteSingleItemDialog by remember { mutableStateOf(false) }


    if (openDeleteSingleItemDialog) {
        ClearAllHistoryDialog({
            openDeleteSingleItemDialog = false
        }, {
            openDeleteSingleItemDialog = false
            println("Confirmation registered")
            // A fresh scope not tied to composition, so the delete keeps running after
            // popBackStack removes this screen; the toast and navigation do not wait for it.
            CoroutineScope(Dispatchers.IO).launch {
                val dataBase = TranslateDB.getDataBase(context)
                val translateDao = dataBase.translateDAO()
                translateDao.deleteItem(item)
            }
            Toast.makeText(context, R.string.delete_single_item_Toast, Toast.LENGTH_SHORT).show()
            navController.popBackStack()
        }
            , dialogTitle = stringResource(R.string.delete_single_item_history),
            dialogText = stringResource(R.string.single_item_will_be_deleted),
            icon = Icons.Default.Delete
        )
    }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ){


        // deleteClick only opens the dialog; the record is removed in the confirm callback above.
        HistoryCardContainer(
            input = decodedSource
            , output = item.translatedText,
            isFavorite = item.isFav,
            favClick = {
                item = item.copy(isFav = !item.isFav)
                val tdbc: TranslateDBClass = item
                coroutineScope.launch {
                    // tdbc is taken before launch, so this write uses the flag set by this click;
                    // the scope is cancelled if the screen leaves composition.
                    val dataBase = TranslateDB.getDataBase(context)
                    val translateDao = dataBase.translateDAO()
                    translateDao.changeISFav(tdbc)
                }
            },
            deleteClick = {
                openDeleteSingleItemDialog = true
            }
            , sl = item.sl, tl = item.tl,
            modifier = modifier
        )
    }

}
