/*
 * An Application subclass that, at process start, stores itself in a static field, initializes
 * Mobile Ads and Firebase, and passes font asset paths to c_2.setDefaultFont, all before any
 * activity or service runs.
 */
package com.pelvelix.translator.voice.translate.dictionary.utils

import android.app.Application

import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.pelvelix.translator.voice.translate.dictionary.R

import e.l.a.a.a.a.g.c_2

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        myApplication = this
        MobileAds.initialize(this, getString(R.string.appid_admob))
        MobileAds.initialize(this, getString(R.string.appid_admob))
        FirebaseApp.initializeApp(this)
        c_2.setDefaultFont(this, "DEFAULT", "fonts/google1.ttf")
        c_2.setDefaultFont(this, "MONOSPACE", "fonts/google1.ttf")
    }

    companion object {
        var myApplication: MyApplication? = null
        /**
         * Resolves a string resource without needing a Context, but throws a NullPointerException
         * if called before onCreate has set myApplication.
         */
        fun getStr(resId: Int): String {
            return myApplication!!.getString(resId)
        }
    }
}
