/*
 * Wraps a screen in a Scaffold whose top app bar shows the title and, depending on the flags, a
 * back arrow and action icons. The back arrow and the settings and pro actions navigate through
 * the given NavHostController. The rate action leaves the app for this package's store listing.
 * The content lambda receives the Scaffold's inner padding, so it can place itself below the bar.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens

/**
 * Screen frame of the feature destinations: a bar with the back arrow, the title and the rate,
 * settings and pro actions, and the screen below it. emptyTop leaves the actions out, lastSizer
 * keeps a gap after them, showSearchIcon adds a search mark before them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarWithBackButton(
    navController: NavHostController,
    title: String,
    hasbackButton: Boolean = true,
    emptyTop: Boolean = false,
    lastSizer: Boolean = true,
    showSearchIcon: Boolean = false,
    content: @Composable (PaddingValues) -> Unit
) {
    // Captured for the rate action, which starts activities from this context.
    val context = LocalContext.current
    // content is passed straight through, so Scaffold lays out the screen body under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    )
                },
                navigationIcon = {
                    if (hasbackButton) {
                        // Goes up through the same controller the actions use, so it stays within
                        // this navigation graph.
                        IconButton(onClick = { navController.navigateUp() }, content = ComposableSingletons.backIcon)
                    }
                },
                actions = {
                    if (showSearchIcon) {
                        // A plain Icon rather than a button, so it shows the mark but does not
                        // react to taps.
                        Icon(Icons.Default.Search, "Search", tint = MaterialTheme.colorScheme.onPrimary)
                    }
                    if (!emptyTop) {
                        IconButton(onClick = {
                            val packageName = context.packageName
                            try {
                                // The market: link opens the store app. FLAG_ACTIVITY_NEW_TASK
                                // lets the call work even when the context is not an activity.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            } catch (e: Exception) {
                                // Any exception from the first attempt falls back to the web
                                // listing for the same package name.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                            }
                        }, content = ComposableSingletons.rateIcon)
                        // Settings is opened by its route alone, with no arguments.
                        IconButton(onClick = { navController.navigate(Screens.Settings.route) }, content = ComposableSingletons.settingsIcon)
                        // The pro destination gets a trailing path segment, here always "true", so
                        // the route is Screens.Pro.route followed by "/true".
                        IconButton(onClick = { navController.navigate(Screens.Pro.route + "/" + true) }, content = ComposableSingletons.proIcon)
                    }
                    if (lastSizer) {
                        // When lastSizer is false, nothing is added after the last action.
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary)
            )
        },
        content = content
    )
}
