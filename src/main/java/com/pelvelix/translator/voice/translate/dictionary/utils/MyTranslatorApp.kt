/*
 * Application start-up: after the base class's onCreate runs, the Mobile Ads SDK and Firebase are
 * initialized, and then one OpenAdsHelper is created and stored in the companion.
 */
package com.pelvelix.translator.voice.translate.dictionary.utils

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.FirebaseApp
import e.t.b

class MyTranslatorApp: b() {

    companion object {
        /**
         * This is null until onCreate has run, so callers that read it earlier get no helper.
         */
        var appOpenManager: OpenAdsHelper? = null
    }

    private object InitListener: OnInitializationCompleteListener {
        /**
         * The initialization status is ignored, so nothing waits for or reacts to the ad SDK
         * finishing setup.
         */
        override fun onInitializationComplete(p0: InitializationStatus) {
        }
    }

    override fun onCreate() {
        super<b>.onCreate()
        MobileAds.initialize(this, InitListener)
        FirebaseApp.initializeApp(this)

        appOpenManager = OpenAdsHelper(this)
    }


}
