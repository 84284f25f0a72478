/*
 * Draws a wait card that can't be dismissed while an interstitial ad loads. InterLoader is used as
 * a navigation destination: it starts an InterAd, and InterAd's constructor does the loading,
 * showing and navigating. AdLoadingDialog and InterLoaderContent only draw the card.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.R

// Card content shown while an interstitial ad is loading
val InterLoaderContent: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 16dp end padding sits inside the 60dp size, so it shrinks the spinner and also
        // spaces it from the label.
        CircularProgressIndicator(
            modifier = Modifier
                .size(60.dp)
                .padding(
                    start = 0.dp,
                    top = 5.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            color = Color.Blue,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
        )
        Text(
            text = stringResource(R.string.wait_loading_ad),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.headlineSmall
        )
    }
    Text(
        text = stringResource(R.string.wait_this_will_take_a_while),
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .wrapContentSize(Alignment.Center),
        color = MaterialTheme.colorScheme.onPrimary,
        textAlign = TextAlign.Center
    )
}

// Loader destination: shows the wait card while InterAd loads its interstitial, which then opens
// the screen named by the button label.
@Composable
fun InterLoader(name: String, navController: NavController) {
    val context = LocalContext.current
    // Keyed on name, so InterAd is built once when this destination first composes; recompositions
    // don't start new loads unless name changes.
    LaunchedEffect(name) {
        // The instance isn't stored. Its init block starts the timed load, or navigates at once
        // when offline, and then moves to the route for name, popping back to Home.
        InterAd(context, name, navController)
    }
    AdLoadingDialog()
}

// The wait card over the screen while a full-screen ad loads; it can't be dismissed.
@Composable
fun AdLoadingDialog() {
    // The empty lambda ignores back presses and outside taps, so the card stays until this
    // composable leaves the composition.
    Dialog(onDismissRequest = {}) {
        Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)) {
            // InterLoaderContent is typed as a ColumnScope extension so it can be passed directly
            // as this Column's content.
            Column(modifier = Modifier.padding(16.dp), content = InterLoaderContent)
        }
    }
}
