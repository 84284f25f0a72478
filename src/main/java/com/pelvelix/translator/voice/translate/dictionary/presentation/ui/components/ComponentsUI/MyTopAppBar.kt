/*
 * Draws the main top app bar: a back arrow, the title, and three action icons for rating, settings
 * and onProClick, all on the theme's primary color. The back, settings and pro icons only forward
 * to the caller's callbacks. Rating is handled here by starting an activity from the composition's
 * context, with a web fallback when the store link cannot be opened.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * Every icon uses Color.Unspecified as tint, so the drawables keep their own colors, and every
 * icon has an empty contentDescription.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyTopAppBar(
    onClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onProClick: () -> Unit,
    title: String
) {
    val context = LocalContext.current
    // titleSmall is copied with only size and weight overridden, so its other theme attributes,
    // such as the font family, still apply.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = androidx.compose.material3.MaterialTheme.colorScheme.onPrimary,
                style = androidx.compose.material3.MaterialTheme.typography.titleSmall
                    .copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
            )

        },
        navigationIcon = {
            IconButton(
                onClick = onClick,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.arrow_left),
                        contentDescription = "",
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .size(23.dp)
                            .padding(0.dp)
                    )
                }
            )
        },

        actions = {
            IconButton(
                onClick = {
                    // Open the Play Store listing, falling back to the web page
                    val packageName = context.packageName
                    try {
                        // The market scheme is tried first with the app's own package name. If
                        // starting it throws, for example when no installed app handles that
                        // scheme, the catch opens the same listing as an https page.
                        val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        // NEW_TASK lets startActivity succeed even when the context from
                        // LocalContext is not an Activity.
                        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(rateIntent)
                    } catch (e: Exception) {
                        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        context.startActivity(webIntent)
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.rate_us),
                        contentDescription = "",
                        tint = Color.Unspecified,
                        modifier = Modifier.size(24.dp)
                    )
                }
            )
            IconButton(
                onClick = onSettingsClick,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.settings),
                        contentDescription = "",
                        tint = Color.Unspecified,
                        modifier = Modifier.size(24.dp)
                    )
                }
            )
            IconButton(
                onClick = onProClick,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.crown_pro_2),
                        contentDescription = "",
                        tint = Color.Unspecified,
                        modifier = Modifier.size(24.dp)
                    )
                }
            )

        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
        ),
    )

}
