/*
 * Shows a two-column grid of four history category cards, each drawn by simpleCard. Titles are
 * resolved from string resources during composition. A card's position in the list is both how its
 * image and title are looked up and the number appended to the history route when it is tapped, so
 * the list order decides what each card sends.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.Buttons.simpleCard

@Composable
fun HisotryMainScreenButtons(
    navController: NavHostController, modifier: Modifier = Modifier
) {
    // The order fixes the index each card sends: 0 is text translation, 1 file translation, 2
    // gallery and 3 transcribe, so reordering these entries changes the number sent to the history
    // route.
    val list = listOf(
        HistoryCategoryItem(title = stringResource(R.string.text_translation_1), R.drawable.baseline_translate_24),
        HistoryCategoryItem(title = stringResource(R.string.file_translation_1), R.drawable.baseline_file_translate),
        HistoryCategoryItem(title = stringResource(R.string.gallery_1), R.drawable.gallery),
        HistoryCategoryItem(title = stringResource(R.string.use_transcribe_1), R.drawable.baseline_transcribe),
    )

    // Two fixed columns with four items give two rows; the caller's modifier is extended with full
    // size and the theme's tertiary background.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.tertiary),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The grid iterates indices 0 to 3 rather than the items, so the index is at hand for the
        // route as well as for looking up image and title.
        items(list.size) { index ->
            // Each card opens the history list for its category index
            simpleCard(
                modifier = Modifier
                    .clickable {
                        // The route is built by concatenation, so for the gallery card at index 2
                        // it becomes Screens.History.route followed by "/2".
                        navController.navigate(Screens.History.route + "/" + index)
                    },
                image = list[index].img,
                title = list[index].title
            )
        }
    }
}
