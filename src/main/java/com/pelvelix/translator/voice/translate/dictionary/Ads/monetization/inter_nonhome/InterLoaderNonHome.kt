package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.inter_nonhome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.AdLoadingDialog

// Loader destination of the screens other than Home; name is the route opened after the ad.
@Composable
fun InterLoaderNonHome(name: String, navController: NavController) {
    val context = LocalContext.current
    LaunchedEffect(name) {
        InterNewAd(context, name, navController, 1)
    }
    AdLoadingDialog()
}
