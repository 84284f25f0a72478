package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.compose.rememberNavController
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.AdLoadingDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.NavController

/**
 * Home's content: the navigation graph, whose controller the activity keeps, and the wait card
 * while the app-open ad of a return to the app loads (showDialog).
 */
@Composable
fun HomeActivityContent(activity: HomeActivity, showDialog: State<Boolean>) {
    val navController = rememberNavController()
    activity.navHostController = navController
    NavController(navController)
    if (showDialog.value) {
        AdLoadingDialog()
    }
}
