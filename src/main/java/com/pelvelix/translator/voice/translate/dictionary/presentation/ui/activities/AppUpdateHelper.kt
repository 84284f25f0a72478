/*
 * Wraps Play's AppUpdateManager for flexible updates. initialize() has to run first, since it sets
 * the lateinit manager and registers the listener, and any other method called before it throws.
 * checkForUpdates asks Play for update info and starts the flow through the caller's launcher only
 * when an update is available and the flexible type is allowed. The listener installs a download
 * as soon as it finishes, and checkResumeState catches one that finished while the listener was
 * not registered. unregisterListener detaches the listener that initialize registered.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Play in-app update: when Play has a newer version, a flexible update is started through the
 * caller's launcher; once downloaded it is installed, right away or when the app comes back.
 */
class AppUpdateHelper(private val context: Context) {
    private lateinit var appUpdateManager: AppUpdateManager

    private val installStateUpdatedListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Calling completeUpdate installs the download and restarts the app, so this happens
            // as soon as the download ends, even while the app is in use.
            appUpdateManager.completeUpdate()
        }
    }

    fun initialize() {
        appUpdateManager = AppUpdateManagerFactory.create(context)
        appUpdateManager.registerListener(installStateUpdatedListener)
    }

    fun checkForUpdates(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    info,
                    launcher,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
            }
        }
    }

    fun unregisterListener() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    fun checkResumeState() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
            }
        }
    }
}
