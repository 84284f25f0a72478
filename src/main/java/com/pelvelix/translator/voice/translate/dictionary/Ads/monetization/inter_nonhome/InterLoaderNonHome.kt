package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.inter_nonhome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.InterLoaderContent

// Loader destination of the screens other than Home; name is the route opened after the ad.
@Composable
fun InterLoaderNonHome(name: String, navController: NavController) {
    val context = LocalContext.current
    LaunchedEffect(name) {
        InterNewAd(context, name, navController, 1)
    }
    Dialog(onDismissRequest = {}) {
        Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)) {
            Column(modifier = Modifier.padding(16.dp), content = InterLoaderContent)
        }
    }
}
