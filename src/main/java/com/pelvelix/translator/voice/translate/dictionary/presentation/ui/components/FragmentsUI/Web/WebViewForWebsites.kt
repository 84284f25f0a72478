/*
 * Shows a web page in Compose by hosting an Android WebView that fills its parent and loads the
 * given link.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Web

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController

@Composable
fun WebPage(navController: NavHostController, link:String,  modifier: Modifier) {

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A plain WebViewClient keeps link clicks inside this WebView rather than passing
                // them to an external browser.
                webViewClient = WebViewClient()
                // The factory runs only when the view is first created, so later link changes are
                // loaded by the update block.
                loadUrl(link)
            }
        },
        update = { webView ->
            // Reload when the link changes
            webView.loadUrl(link)
        },
        modifier = modifier
    )

}
