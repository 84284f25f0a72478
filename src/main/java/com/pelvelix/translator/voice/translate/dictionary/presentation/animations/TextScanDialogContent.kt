/*
 * Renders the text scan dialog's waiting body: a centered row with a blue spinner beside the title
 * handed to the constructor, followed by a localized wait notice. Both nodes go directly into the
 * caller's layout, which takes a ColumnScope and so is meant to be a column that stacks them.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.animations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelvelix.translator.voice.translate.dictionary.R

// Card body of the text scan dialog: a spinner with the given title, then a wait notice.
class TextScanDialogContent constructor(private val name: String) {
    /**
     * The operator form lets callers write content(this) from inside a Column's lambda.
     */
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding comes after size, so it eats into the 50dp: 50 minus 16 gives 34dp wide and
            // 50 minus 10 gives 40dp tall for the indicator.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(50.dp)
                    .padding(start = 0.dp, top = 10.dp, end = 16.dp, bottom = 0.dp),
                color = Color.Blue,
                trackColor = MaterialTheme.colorScheme.surfaceVariant
            )
            Text(
                text = name,
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.headlineSmall
            )
        }
        // A fixed 80dp height with centered wrapping keeps the notice in the middle of its band
        // when it fits, and TextAlign.Center handles lines that wrap.
        Text(
            text = stringResource(R.string.wait_this_will_take_a_while),
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .wrapContentSize(Alignment.Center),
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center,
        )
    }
}
