/*
 * Shows a full-width row of three controls that all act on the text held in trnalstedText: a copy
 * icon, a GradientButton that opens another screen with that text, and a share icon. The class is
 * itself a composable function of ColumnScope, so an instance can be passed where column-scoped
 * content is expected; the scope argument is not used. Each click handler reads
 * trnalstedText.value when it fires, so it always acts on the latest text rather than the text at
 * first composition.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.GradientButton

class ImageForCropActions(
    private val context: Activity,
    private val clipboardManager: ClipboardManager,
    private val trnalstedText: MutableState<String>,
    private val navController: NavController
): @Composable (ColumnScope) -> Unit{
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // SpaceBetween pushes the two icons to the row's edges, and the 300dp button sits between
        // them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ){
            Icon(imageVector = Icons.Default.ContentCopy, contentDescription = "Copy Text",
                modifier = Modifier.clickable {
                    // The toast is shown before setText runs, so it appears even when the text is
                    // empty.
                    Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show()
                    clipboardManager.setText(AnnotatedString(trnalstedText.value))
                },
                tint = MaterialTheme.colorScheme.onPrimary
            )
            // The route is the screen's route, a slash, then the result of
            // Supports.encodeToURLForm on the text with a fixed digit string appended; for text
            // "Hi" the argument passed in is "Hi76785785675675".
            GradientButton(
                modifier = Modifier.width(300.dp),
                onClick = {
                    navController.navigate(Screens.TextAudioTranslate.route + "/" + Supports.encodeToURLForm(trnalstedText.value + "76785785675675"))
                }
            )
            Icon(imageVector = Icons.Default.Share, contentDescription = "Share Text",
                modifier = Modifier.clickable {
                    // The ACTION_SEND intent with type text/plain carries the text in EXTRA_TEXT.
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, trnalstedText.value)
                        type = "text/plain"
                    }
                    // Wrapping the intent in createChooser makes the system show the app picker on
                    // every share; starting it from the Activity keeps it in the current task.
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"))
                },
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}
