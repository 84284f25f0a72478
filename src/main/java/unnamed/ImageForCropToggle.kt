/*
 * Shows a labelled switch bound to the caller's isToggled state. The switch never keeps its own
 * state: it displays isToggled.value and writes each change back to it, so anything else that
 * reads the same MutableState recomposes when the user flips it. The class is a composable
 * function of RowScope, so an instance can be given to a row-scoped content slot; the scope
 * argument itself is unused.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvelix.translator.voice.translate.dictionary.R

class ImageForCropToggle(
    private val isToggled: MutableState<Boolean>
): @Composable (RowScope) -> Unit{
    @Composable
    override fun invoke(rowScope: RowScope) {
        Row(
            modifier = Modifier.padding(end = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.show_translation_2), color = MaterialTheme.colorScheme.onPrimary, style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium));
            Spacer(modifier = Modifier.width(6.dp));
            // The checked value comes only from isToggled, so if the caller never writes to that
            // state, the switch stays in its current position.
            Switch(
                checked = isToggled.value,
                onCheckedChange = { isToggled.value = it },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(0xFF1F7FE5),
                    checkedTrackColor = Color(0xFF2EB5F0),
                    checkedBorderColor = Color(0xFF279CEB),
                    uncheckedThumbColor =Color(0xFFB0BEC5),
                    uncheckedTrackColor = Color(0xFFCFD8DC),
                    uncheckedBorderColor= Color(0xFFB0BEC5)
                )
            )
        }
    }
}
