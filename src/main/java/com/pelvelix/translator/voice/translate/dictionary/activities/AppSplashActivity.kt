/*
 * Shows the splash screen for three seconds, then opens AppPrivacyPolicyActivity. If AdPolicy
 * allows ads, an interstitial is requested at start. When that ad has loaded by the time the delay
 * ends, it is shown first and the next screen opens only after it closes. Otherwise the next
 * screen opens directly. splashPending tracks the delay, so leaving the screen pauses it and
 * returning starts it again.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdMobLoader
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageUtils
import androidx.appcompat.app.AppCompatActivity

class AppSplashActivity : AppCompatActivity() {
    var mInterstitialAd:InterstitialAd?=null
    private val splashHandler = Handler()
    /**
     * True from onCreate until the runnable runs; onStop and onRestart check it so a timer that
     * already fired is not posted again.
     */
    private var splashPending = false
    private val splashRunnable = object : Runnable {
        override fun run() {
            splashPending = false
            moveToMain()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_app_splash)

        if (AdPolicy(this).shouldGiveAds()) {

            mInterstitialAd = AdMobLoader.loadMyAdMobInterstitialAd(this)
        }

        LanguageUtils.setDefaultLanguage(this)

        splashPending = true
        splashHandler.postDelayed(splashRunnable, 3000)
    }

    override fun onStop() {
        super.onStop()
        if (splashPending) {
            splashHandler.removeCallbacks(splashRunnable)
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (splashPending) {
            // Restarts the full 3000 ms wait rather than the time left, e.g. stopping after 2 s
            // and returning means another 3 s.
            splashHandler.postDelayed(splashRunnable, 3000)
        }
    }

    private fun moveToMain() {


        // Null when ads were not allowed; an ad that has not finished loading is skipped rather
        // than waited for.
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
            val interstitialAd = mInterstitialAd
            if (interstitialAd != null) {
                interstitialAd.show()
                interstitialAd.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()

                        val intent = Intent(this@AppSplashActivity, AppPrivacyPolicyActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                    }
                })


            }


        } else {
            val intent = Intent(this, AppPrivacyPolicyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }


}
