/*
 * Shows the privacy policy page named by the privacy_link string in a WebView with JavaScript, DOM
 * storage and built-in zoom turned on. PrivacyWebViewClient drives the MKLoader spinner, which is
 * visible while a page is loading and hidden once it finishes.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.tuyenmonkey.mkloader.MKLoader
import com.pelvelix.translator.voice.translate.dictionary.R

class AppPrivacyViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_privacy_viewer)

        initViews()
    }

    private fun initViews() {

        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true;
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true;
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true;
        findViewById<WebView>(R.id.webView).loadUrl(getString(R.string.privacy_link));
        findViewById<WebView>(R.id.webView).webViewClient = PrivacyWebViewClient()


    }


    /**
     * Inner class so it can reach the activity's findViewById. The spinner follows every page load
     * in the view, including links followed inside it, not only the first one.
     */
    inner class PrivacyWebViewClient : WebViewClient() {

        override fun onPageFinished(
            view: WebView?,
            url: String?
        ) {
            super.onPageFinished(view, url)
            findViewById<MKLoader>(R.id.mkLoader).visibility = View.GONE
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            findViewById<MKLoader>(R.id.mkLoader).visibility = View.VISIBLE

        }
    }
}
