/*
 * Loads and shows one AdMob app-open ad for the application. A successful load stores the ad and
 * its load time, and the ad counts as available only while it is under four hours old. Activity
 * lifecycle callbacks record the current activity. Showing the ad wraps the caller's callback so
 * that each event is passed on, and the stored ad is cleared on dismissal, so a new load must
 * finish before the next show.
 */
package com.pelvelix.translator.voice.translate.dictionary.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelvelix.translator.voice.translate.dictionary.R
import e.b.c.j_2
import e.q.f_2
import e.q.i_2
import e.q.r
import e.q.s
import java.util.Date

class OpenAdsHelper(private val myApplication: MyTranslatorApp) : Application.ActivityLifecycleCallbacks, i_2 {

    private var transAppOpenAd: AppOpenAd? = null
    private var transLoadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var transRunningActivity: Activity? = null
    private val TAG = "SplashManagerLogs:"

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        s.k.h.a(this)
    }

    private var transLoadTime: Long = 0

    companion object {
        /**
         * This is set only once the ad reports that it is on screen and cleared on dismissal,
         * which blocks a second show in the meantime.
         */
        private var isShowingAd = false
    }

    private fun getAdRequestForAppOpenAd() = AdRequest.Builder().build()

    private fun isLoadingTimeNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - transLoadTime

        // The ad is fresh when less than numHours have passed since the last successful load. For
        // 4 hours the limit is 4*60*60*1000 = 14,400,000 ms.
        return dateDifference < numHours * 60 * 60 * 1000
    }

    fun isAppOpenAdAvailable(): Boolean {
        return transAppOpenAd != null && isLoadingTimeNHoursAgo(4L)
    }

    fun loadAppOpenStartAd(mContext: Context) {

        // Only a missing or stale ad leads to a new request.
        if (isAppOpenAdAvailable()) {
            Log.d(TAG, "Already available App Open Ad ")
            return
        }

        Log.d(TAG, "Requesting App Open Ad ")
        transLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                super.onAppOpenAdLoaded(ad)
                Log.d(TAG, "Shower onAppOpenAdLoaded")
                transAppOpenAd = ad

                // This timestamp drives the four-hour freshness check used by
                // isAppOpenAdAvailable.
                transLoadTime = Date().time
            }

            override fun onAppOpenAdFailedToLoad(i: Int) {
                super.onAppOpenAdFailedToLoad(i)
                // Failures are only logged, and the stored ad stays as it was, so the next call to
                // loadAppOpenStartAd sends a new request.
                Log.d(TAG, "Shower onAppOpenAdFailedToLoad : i : $i")
            }

            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAppOpenAdFailedToLoad(loadAdError)
                Log.d(TAG, "Shower onAppOpenAdFailedToLoad : Error: $loadAdError")
            }
        }


        val request: AdRequest = getAdRequestForAppOpenAd()
        // The ad unit id is read from string resources, the ad is requested in portrait, and the
        // result arrives in transLoadCallback.
        AppOpenAd.load(
            myApplication,
            mContext.getString(R.string.app_open_ad_admob),
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            transLoadCallback
        )
    }

    @r(f_2.a.ON_START)
    fun onStart() {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        transRunningActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        transRunningActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared when any activity is destroyed, even if a different activity is
        // current.
        transRunningActivity = null
    }

    @r(f_2.a.ON_STOP)
    fun onStop() {
        Log.d(TAG, "OnLifecycleEvent onStop")
    }


    fun showAppOpenAd(activity: j_2, listener: FullScreenContentCallback?) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAppOpenAdAvailable()) {
            Log.d(TAG, "Can not show ad. Fetching Ad")
            // When showing is blocked, the caller still gets a dismissal callback, so its flow
            // carries on as if the ad had closed.
            listener?.onAdDismissedFullScreenContent()
            return
        }

        val callback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {

                listener?.onAdDismissedFullScreenContent()
                // Dropping the shown ad makes isAppOpenAdAvailable false until a new load
                // completes.
                transAppOpenAd = null
                isShowingAd = false

            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // On a show failure, isShowingAd and the stored ad are left unchanged.
                listener?.onAdFailedToShowFullScreenContent(adError)
            }

            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
                listener?.onAdShowedFullScreenContent()
            }
        }
        // The non-null assertion relies on the availability check at the top of this method.
        transAppOpenAd!!.show(activity, callback)
    }


}
