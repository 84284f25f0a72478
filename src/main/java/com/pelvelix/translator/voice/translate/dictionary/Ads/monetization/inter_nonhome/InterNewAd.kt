package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.inter_nonhome

import android.content.Context
import android.util.Log
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.InterAd
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import javax.inject.Inject

/**
 * The interstitial of the screens other than Home: as InterAd, but name is the route to open after
 * the ad (Home when the graph has no such route), and the loader leaves the back stack.
 */
class InterNewAd @Inject constructor(
    context: Context,
    name: String,
    navController: NavController,
    tag: Int
) : InterAd(context, name, navController) {

    init {
        Log.d("InterNewAd", "Loader $tag for: $name")
    }

    override fun navigateTo(name: String) {
        val route = if (navController.graph.findNode(name) != null) name else Screens.Home.route
        navController.navigate(route) {
            popUpTo(Screens.LoaderNonHome.route + "/{name}") { inclusive = true }
        }
    }
}
