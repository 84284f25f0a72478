/*
 * Hosts the home screen. On creation it sets up the app update helper and starts an update check,
 * initializes Clarity, logs a Firebase Analytics event, and renders HomeActivityContent inside the
 * app theme with the shared internet-dialog state. Update flows started by the helper report back
 * through activityResultLauncher. Each resume re-subscribes to the remote-config flag behind
 * shouldShowOpenAd, clears the application's start-of-activity flag and asks the helper to check
 * the update state. onDestroy unregisters the helper's listener.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavHostController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.SharedViewModel
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.repo.TranslateRepo
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.TranslateTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class HomeActivity : Hilt_HomeActivity() {


    /**
     * Built in onCreate from this activity and then read by onResume and onDestroy; reading it
     * before onCreate assigns it throws, as with any unassigned lateinit.
     */
    lateinit var appUpdateHelper: AppUpdateHelper
    private val viewModel by viewModels<RemoteConfigViewModel>()
    /**
     * Starts true and is overwritten by each value that the onResume collector receives from
     * afterSplashAppOpen.
     */
    var shouldShowOpenAd = true

    private var afterSplashJob: Job? = null


    /**
     * Nothing here assigns it, so reading it before some other code sets it throws.
     */
    lateinit var navHostController: NavHostController

    @Inject
    lateinit var translateRepo: TranslateRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        appUpdateHelper = AppUpdateHelper(this)

        // Initialization runs before appUpdater so the update check starts on a helper that is
        // already set up.
        appUpdateHelper.initialize()
        appUpdater()


        val firthClarity:ClarityConfig = ClarityConfig(projectId = "YOUR_CLARITY_PROJECT_ID")
        Clarity.initialize(applicationContext,firthClarity)

        Firebase.analytics.logEvent("Home_screen_show"){
            param("Home_screen_show","Home_screen_show")
        }


        setContent {

            // Reading this state inside setContent recomposes HomeActivityContent whenever
            // SharedViewModel.showDialog changes.
            val showInternetDialog = SharedViewModel.showDialog.collectAsState()

            TranslateTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.tertiary
                ) {

                    HomeActivityContent(this,showInternetDialog)
                }
            }
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires. Any result code other than RESULT_OK, a cancelled update
     * flow included, shows the error toast.
     */
    val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                Toast.makeText(this, "Error in app updating", Toast.LENGTH_SHORT).show()
            }
        }

    private fun appUpdater() {
        appUpdateHelper.checkForUpdates(activityResultLauncher)
    }

    override fun onDestroy() {
        // The helper's listener is removed before the activity is torn down.
        appUpdateHelper.unregisterListener()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Keeps shouldShowOpenAd in step with the latest afterSplashAppOpen value; an earlier collector
        // is cancelled on each resume, and the last one with lifecycleScope when the activity is destroyed.
        afterSplashJob?.cancel()
        afterSplashJob = lifecycleScope.launch {
            viewModel.afterSplashAppOpen.collect{
                shouldShowOpenAd = it
            }
        }
        // Clears the application-wide flag on every resume, not only the first.
        TranslateApplication._isStartOfACtivity = false
        appUpdateHelper.checkResumeState()
    }
}
