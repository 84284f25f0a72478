/*
 * Sets up analytics and the mobile ads SDK when the process starts, reads the purchase flag from
 * the local database off the main thread, and shows app open ads when the whole app comes back to
 * the foreground. The activity lifecycle callbacks keep currentActivity on the app's most recently
 * started activity, and the process lifecycle observer hands that activity to the inner
 * AppOpenAdManager. The manager holds the one cached ad, its load time and the loading and showing
 * flags. SharedViewModel's dialog is raised before a foreground load and dismissed on every load
 * outcome, and the companion flags let other screens suppress the foreground ad.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.CounterManager

import dagger.hilt.android.HiltAndroidApp

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val LOG_TAG: String = "TranslateApplication"

@HiltAndroidApp(Application::class)
class TranslateApplication : Hilt_TranslateApplication(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Assigned at the end of onCreate, which runs before any activity starts, so onActivityStarted
     * can read it without a null check.
     */
    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * Cleared when the same activity stops or is destroyed, so the application never holds a
     * stopped activity; while it is null, a foreground event shows no ad.
     */
    private var currentActivity: Activity? = null

    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the rest of the scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Starts false and is filled in asynchronously, so until the database read finishes every ad
     * path treats the user as not purchased.
     */
    private var isPurchased = false


    companion object {
        var willShowIAP = true
        private var _isInterAdShowing = false

        /**
         * Whether an interstitial ad is showing. Every change of the status is logged.
         */
        var isInterAdShowing: Boolean
            get() = _isInterAdShowing
            set(value) {
                _isInterAdShowing = value
                Log.d(LOG_TAG, "isInterAdShowing changed to: $value")
            }
        /**
         * While this is true, onMoveToForeground skips the ad and only dismisses the dialog; this
         * class only reads it, so other code has to clear it.
         */
        var _isStartOfACtivity = true
    }


    /** Interface definition for a callback to be invoked when an ad is dismissed.  */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
        /**
         * Called only when a loaded ad fails to present; a missing ad or a purchase reports
         * onShowAdComplete instead.
         */
        fun onFailedtoShow()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("TranslateApplication", "onCreate: ")

        Clarity.initialize(applicationContext, ClarityConfig("YOUR_CLARITY_PROJECT_ID"))

        // Registered before appOpenAdManager is built, which is fine because no activity can start
        // until onCreate returns.
        registerActivityLifecycleCallbacks(this)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(applicationContext)
        val testDeviceIds = listOf<String?>("1062B8AA42EE5EF59300E8FA8D1B28EE")
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        // The request configuration is applied after initialization, and the listed devices
        // receive test ads.
        MobileAds.setRequestConfiguration(configuration)

        // Only the first stored row decides the flag; an empty table means not purchased.
        applicationScope.launch {
            isPurchased = withContext(Dispatchers.IO) {
                val DB = TranslateDB.getDataBase(this@TranslateApplication)
                val IAPDao = DB.IAPDao()
                if (IAPDao.getIAPCount() > 0) {
                    val iap = IAPDao.getIAP()
                    iap[0].isPurchased
                } else false
            }
        }

        // ON_START from the process lifecycle fires when the app's first activity starts after all
        // of them had stopped, not on each screen change.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        appOpenAdManager = AppOpenAdManager()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        // While an app open ad is on screen, its own full-screen activity starts; skipping it
        // keeps currentActivity on the app's activity.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        Log.d("DFgvdfgvsdfgv", "onMoveToBackGround: On Start")

        // All three must hold for an ad: for example, not purchased, no interstitial showing and
        // _isStartOfACtivity false leads to the dialog and a load. Any one failing goes to the
        // else branch, which only closes a visible dialog.
        if ((!isPurchased) && !isInterAdShowing && !_isStartOfACtivity) {
            Log.d("DFgvdfgvsdfgv", "onMoveToBackGround: On Start Inner")
            // The dialog is raised only if it is not already visible; the load callbacks in
            // loadandShowAd dismiss it again.
            if (!(SharedViewModel.showDialog.value)) SharedViewModel.triggerShowDialog()

            currentActivity?.let {
                appOpenAdManager.loadandShowAd(it)
            }
        }else {
            if (SharedViewModel.showDialog.value) {
                Log.d("DFgvdfgvsdfgv", "onMoveToBackGround: On Start else Inner")

                SharedViewModel.dismissDialog()
            }
        }
    }

    /**
     * Shows an app open ad.
     *
     * @param activity the activity that shows the app open ad
     * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener)
    }

    fun loadAd(activity: Activity, isInterSplashAD: Boolean = false) {
        // isInterSplashAD picks the splash ad unit instead of the regular app open unit.
        appOpenAdManager.loadAd(activity, isInterSplashAD)
    }

    /** Inner class that loads and shows app open ads.  */
    inner class AppOpenAdManager {

        private var appOpenAd: AppOpenAd? = null
        var isLoadingAd = false
        var isShowingAd = false

        /** Time at which the app open ad was loaded.  */
        private var loadTime: Long = 0

        private val gdprForm = GdprConsentManager.getInstance(applicationContext)

        fun loadAd(
            context: Context,
            isInterSplashAD: Boolean = false
        ) {
            Log.d("grvvrrfgvr", "loadAd: ${isInterSplashAD}")
            // A load already in flight, or a cached ad younger than four hours, makes this a
            // no-op, so at most one ad is requested at a time.
            if (this@AppOpenAdManager.isLoadingAd || isAdAvailable()) {
                return
            }

            this@AppOpenAdManager.isLoadingAd = true
            val request = AdRequest.Builder().build()

            var splashAppOpenAdsId = R.string.app_open_ads_id

            if (isInterSplashAD) {
                splashAppOpenAdsId = R.string.splash_app_open_ads_id
            } else {
                splashAppOpenAdsId = R.string.app_open_ads_id
            }
            AppOpenAd.load(
                context,
                getString(splashAppOpenAdsId),
                request,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        this@AppOpenAdManager.appOpenAd = ad
                        this@AppOpenAdManager.isLoadingAd = false
                        // Stamped so isAdAvailable can expire the ad four hours after this moment.
                        this@AppOpenAdManager.loadTime = Date().time

                        // Dismissed on both success and failure, so a dialog raised before the
                        // load never stays open.
                        SharedViewModel.dismissDialog()

                        Log.d(LOG_TAG, "onAdLoaded.")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        this@AppOpenAdManager.isLoadingAd = false

                        SharedViewModel.dismissDialog()

                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.message)
                    }
                }
            )
        }

        /** Check if ad exists and can be shown. */
        private fun isAdAvailable(): Boolean {
            // Example: an ad loaded at 10:00 is usable until just before 14:00; from 14:00 on it
            // counts as unavailable and a new load is allowed.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            // loadTime starts at 0, which makes the difference huge, but the null check on
            // appOpenAd already rules that case out.
            val dateDifference: Long = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /** Shows the ad if one isn't already showing. */
        fun showAdIfAvailable(activity: Activity) {
            // Passes a listener that does nothing, for callers that don't need the result.
            showAdIfAvailable(
                activity,
                object : OnShowAdCompleteListener {
                    override fun onShowAdComplete() {

                    }

                    override fun onFailedtoShow() {

                    }
                }
            )
        }

        /** Shows the ad if one isn't already showing. */
        fun showAdIfAvailable(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.")
                return
            }

            // If no ad is available or the app is purchased, just invoke the callback.
            if (!isAdAvailable() || this@TranslateApplication.isPurchased) {
                onShowAdCompleteListener.onShowAdComplete()
                return
            }

            Log.d(LOG_TAG, "Will show ad.")
            appOpenAd?.setFullScreenContentCallback(
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        CounterManager.counterNumber = 1
                        appOpenAd = null
                        isShowingAd = false

                        Log.d(LOG_TAG, "onAdDismissedFullScreenContent.")
                        onShowAdCompleteListener.onShowAdComplete()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false

                        Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.message)
                        onShowAdCompleteListener.onFailedtoShow()
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "onAdShowedFullScreenContent.")
                    }
                }
            )
            // Set before show() so that the ad's activity starting does not replace
            // currentActivity, and so that a second call returns early.
            isShowingAd = true
            appOpenAd?.show(activity)
        }

        fun loadandShowAd(it: Activity) {

            Log.d("sdvsdvasdvsdfv", "loadandShowAd: ")
            // Show an already loaded ad if there is one; otherwise load a new one.
            if (isLoadingAd || isAdAvailable()) {
                showAdIfAvailable(it)
                SharedViewModel.dismissDialog()
                return
            }

            // This path always uses the regular app open unit, never the splash unit.
            this@AppOpenAdManager.isLoadingAd = true
            val request = AdRequest.Builder().build()

            AppOpenAd.load(
                it,
                getString(R.string.app_open_ads_id),
                request,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoadingAd = false
                        loadTime = Date().time

                        SharedViewModel.dismissDialog()

                        // Shows the new ad right away on the activity that was passed in when the
                        // load started.
                        showAdIfAvailable(it)

                        Log.d("sdgvadsxgvad", "onAdLoad:")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoadingAd = false
                        Log.d("sdgvadsxgvad", "onAdFailedToLoad: " + loadAdError.message)
                        SharedViewModel.dismissDialog()
                    }
                }
            )
        }
    }
}
