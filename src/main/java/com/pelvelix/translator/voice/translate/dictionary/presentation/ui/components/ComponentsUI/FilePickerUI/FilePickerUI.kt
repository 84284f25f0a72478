/*
 * Renders a full-screen area with a 150dp tappable card at the top and, when asked, a bulleted
 * list of localized usage steps near the bottom. FilePickerUI sets the layout and decides whether
 * TranslationInstructionsScreen appears, while the instructions take no parameters and read their
 * text from string resources. No state is kept here: the caller passes showInstructions and the
 * tap handler, so recomposing with a different flag adds or removes the list.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.FilePickerUI

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvelix.translator.voice.translate.dictionary.R

@Composable
fun FilePickerUI(
    modifier: Modifier = Modifier,
    showInstructions: Boolean,
    clickLintner: () -> Unit
) {
    // The caller's modifier comes before the background, size and padding, so any sizing the
    // caller adds applies outside the 20dp inner padding.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.tertiary)
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clickable is chained after height, so the tap area is exactly the 150dp card, and each
        // tap calls clickLintner once.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp).clickable(onClick = { clickLintner() }),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, Color(0xFFDCD9D9))
        ) {

        }
        // In a Column, a weight(1f) spacer takes all the leftover height, which pushes the
        // instructions to the bottom edge; without the instructions it simply fills the space
        // below the card.
        Spacer(Modifier.weight(1f))
        if (showInstructions) TranslationInstructionsScreen()
        // This adds 20dp under the instructions on top of the Column's own 20dp padding.
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
fun TranslationInstructionsScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.how_to_use),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color(0xFF226DF1),
            style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold)
        )

        // stringResource is read during composition, so the steps follow the current locale, and
        // the list order is the order the steps are shown.
        val instructions = listOf(
            stringResource(R.string.tap_the_upload_button_select_and_upload_the_document_you_want_to_translate),
            stringResource(R.string.choose_a_file_pick_the_document_from_your_device),
            stringResource(R.string.select_a_language_choose_the_target_language_for_translation),
            stringResource(R.string.press_the_translate_button_start_the_translation_process),
            stringResource(R.string.wait_for_processing_the_app_will_process_and_translate_your_document)
        )

        instructions.forEach { instruction ->
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The null contentDescription marks the dot as decorative. With the Row aligned to
                // Top, the 4dp top padding lowers the 7dp dot to sit beside the first line of
                // wrapped text.
                Icon(
                    imageVector = Icons.Default.FiberManualRecord,
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp).size(7.dp),
                    tint = Color(0xFF226DF1)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The text takes the rest of the Row's width and wraps under itself, not under the
                // bullet.
                Text(
                    text = instruction,
                    color = Color(0xFF707070),
                    style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp)
                )
            }
        }
    }
}
