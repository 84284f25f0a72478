/*
 * Draws a full-screen splash in the theme's primary color that hides the system bars while it is
 * shown, plays a splash animation, types out a title and shows a countdown. The countdown comes
 * from a MutableState owned by the caller, and this file only reads it. AnimatedTranslateText
 * keeps its own revealed-text state, which a coroutine started on first composition advances.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.presentation.animations.ShowSplashAnimation
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(time: MutableState<Long>) {
    val view = LocalView.current
    // The composable must run inside an Activity context, because this cast throws
    // ClassCastException for any other Context.
    val activity = LocalContext.current as Activity
    // Keyed on the view, this hides the bars when the splash enters composition, and onDispose
    // shows them again once it leaves.
    DisposableEffect(view) {
        val window = activity.window
        val insetsController = WindowCompat.getInsetsController(window, view)
        insetsController.apply {
            // With this behavior an edge swipe shows the bars only for a short time before they
            // hide again.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
        onDispose {
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // This 1f spacer and the one below share free space equally around the animation and
        // title. With the 0.4f spacers the total weight is 2.8, so 280dp of free space gives 100dp
        // to each 1f spacer and 40dp to each 0.4f spacer.
        Spacer(modifier = Modifier.weight(1f))
        ShowSplashAnimation()
        AnimatedTranslateText(modifier = Modifier
            .padding(top = 16.dp))
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "Powered By",
            modifier = Modifier
                .padding(top = 20.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 12.sp,
        )
        Text(
            text = "Northwind Studio",
            modifier = Modifier
                .padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.weight(0.4f))
        // Reading time.value here subscribes this composable, so every caller update redraws the
        // line. The number is shown as-is with an "s" suffix.
        Text(text = "Add is Loading in: ${time.value} s",
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.weight(0.4f))

    }

}

@Composable
fun AnimatedTranslateText(modifier: Modifier = Modifier) {
    val text = stringResource(id = R.string.ai_translator)
    // This starts empty, so nothing shows until the first 200ms delay ends.
    var visibleText by remember { mutableStateOf("") }
    // Reveals the text one character at a time
    LaunchedEffect(Unit) {
        // Each step waits 200ms and then shows the prefix of length i+1, so a 10-character string
        // is complete after about 2s. An empty string leaves the text empty, and leaving
        // composition cancels the loop at its next delay.
        text.forEachIndexed { i, _  ->
            delay(200)
            visibleText = (text.substring(0, i+1))
        }
    }

    Text(
        text = visibleText, color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 40.sp,
        modifier = modifier
    )
}
