package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.GdprConsentManager
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModel
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPInIT
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.TranslateTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.SplashScreen
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

// Length of the splash countdown in milliseconds.
private const val COUNTER_TIME_MILLISECONDS = 6000L
private const val LOG_TAG = "SplashActivity"

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    private val viewModel: RemoteConfigViewModel by viewModels()
    private val themeVM : ThemeCheckingViewModel by viewModels()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private val iapVM : IAPViewModel by viewModels()


    private var secondsRemaining: Long = 0L
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    private lateinit var gdprForm : GdprConsentManager
    private var shouldShowOpenAd = false
    var isGoneNext = false
    private var isConsentDone = false
    private var splashTimer: CountDownTimer? = null
    /**
     * SplashScreen reads this state and recomposes on each change. It shows 7 until the first tick
     * sets it.
     */
    var timeT: MutableLongState = mutableLongStateOf(7L)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val config = ClarityConfig(
            projectId = "YOUR_CLARITY_PROJECT_ID"
        )

        Clarity.initialize(
            context = applicationContext,
            config = config
        )



        setContent {
            TranslateTheme(
                false
            ) {
                SplashScreen(
                    timeT
                )
            }
        }

        firebaseAnalytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString("Splash_screen_show", "Splash_screen_show")
        firebaseAnalytics.logEvent("Splash_screen_show", bundle)

        IAPInIT(this, iapVM)
        Log.d(LOG_TAG, "onCreate: Splash Main ${themeVM.theme.value}")

        createTimer(COUNTER_TIME_MILLISECONDS)
        lifecycleScope.launch {
            viewModel.afterSplashAppOpen.collect {
                shouldShowOpenAd = it
            }
        }
        gdprForm = GdprConsentManager.getInstance(applicationContext)
        gdprForm.gatherConsent(this) { consentError ->
            if (consentError != null) {
                // Consent not obtained in current session.
                Log.w(
                    LOG_TAG,
                    String.format("%s: %s", consentError.errorCode, consentError.message)
                )
            }

            // Once consent gathering is done, load ads if they may be requested.
            if (gdprForm.getCanRequestAds()) {
                initializeMobileAdsSdk()
            }
            isConsentDone = true
            // Either this consent callback or the timer's onFinish may come second. Navigation
            // happens here only once the countdown has reached zero, and isGoneNext stops a second
            // start.
            if (secondsRemaining <= 0 && !isGoneNext) {
                isGoneNext = true
                startMainActivity(2)
            }
        }
        // Consent kept from an earlier session may already allow ads, so initialization does not
        // wait for the consent callback.
        if (gdprForm.getCanRequestAds()) {
            initializeMobileAdsSdk()
        }
    }

    /**
     * Create the countdown timer, which counts down to zero and then moves on to the next screen.
     *
     * @param millisInFuture The number of millis in the future from the call to [start]
     * until the countdown is done and [onFinish] is called.
     */
    private fun createTimer(millisInFuture: Long) {

        val countDownTimer: CountDownTimer =
            object : CountDownTimer(millisInFuture, 2000) {
                override fun onTick(millisUntilFinished: Long) {
                    // toSeconds truncates, so one is added. For example, 5999 ms left shows as 6
                    // rather than 5. With a 2000 ms interval the shown value drops by about two
                    // per tick.
                    secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1
                    timeT.value = secondsRemaining
                }

                override fun onFinish() {
                    secondsRemaining = 0
                    timeT.value = secondsRemaining
                    // Moves on only when ads may be requested or consent gathering has finished,
                    // and the consent callback has not already navigated. isGoneNext keeps
                    // UserIntroActivity from starting twice.
                    if ((gdprForm.getCanRequestAds() || isConsentDone) && !isGoneNext) {
                        isGoneNext = true
                        startMainActivity(3)
                    }
                }
            }
        countDownTimer.start()
        splashTimer = countDownTimer
    }

    /**
     * Load the splash app open ad when the remote config asks for it. Runs only once, since the
     * method may be called more than once.
     */
    private fun initializeMobileAdsSdk() {
        // Runs from both the consent callback and the end of onCreate, and getAndSet lets only the
        // first call continue.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        val value = viewModel.appOpenInterstitialSplash.value
        // The ad is loaded only when the remote config value is exactly 2, and never when it is
        // null.
        if (value != null && value.toInt() == 2) {
            (application as TranslateApplication).loadAd(this, true);
        }

    }

    /**
     * Start the UserIntroActivity.
     */
    internal fun startMainActivity(i: Int) {
        Log.d("dgvadsfgvadrvadf", "startMainActivity: $i")
        val intent = Intent(this, UserIntroActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    override fun onStart() {
        super.onStart()
        TranslateApplication._isStartOfACtivity = true
    }

    override fun onDestroy() {
        splashTimer?.cancel()
        splashTimer = null
        super.onDestroy()
    }
}
