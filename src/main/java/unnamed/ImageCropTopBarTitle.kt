/*
 * Shows the camera_translation string in the theme's onPrimary color, the colour meant for text on
 * primary surfaces.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvelix.translator.voice.translate.dictionary.R

// Title of the crop screen's top bar.
@Composable
fun ImageCropTopBarTitle() {
    Text(stringResource(R.string.camera_translation), color = MaterialTheme.colorScheme.onPrimary)
}
