/*
 * Holds static helpers the screens call for the no-connection notice and for the drawer's actions.
 * Each helper builds an Intent and starts it from the activity or context it is given. The notice
 * is shown only when AppUtils.isConnectionAvailable finds no connected active network.
 */
package com.pelvelix.translator.voice.translate.dictionary.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.activities.AppPrivacyViewerActivity

/**
 * The no-connection notice, the count behind the rating question, and the drawer's links out of
 * the app.
 */
object InternetDialogHelper {
    /** How often MainActivity has come to the front in this run. */
    var dialogCount = 0

    fun showInternetDialog(activity: Activity) {
        // When a network is connected nothing is shown, so this can be called on every return to a
        // screen.
        if (!AppUtils.isConnectionAvailable(activity)) {
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.no_connections))
                .setPositiveButton(activity.getString(R.string.okay)) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    fun policyToApp(activity: Activity) {
        activity.startActivity(Intent(activity, AppPrivacyViewerActivity::class.java))
    }

    fun shareToFriend(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The shared text is the store page of the running package, so it follows whatever package
        // id the build produces.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)))
    }

    fun sendFeedback(subject: String, context: Context) {
        // The mailto: URI has no address, so the user's mail app opens with only the caller's
        // subject filled in.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // When no installed app handles mailto:, starting it throws ActivityNotFoundException,
        // which is caught so the tap does nothing.
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
        }
    }

    fun rateApp(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
    }

    fun ourApps(context: Context) {
        // The store's search query asks for the publisher named after pub:.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Pelvelix")))
    }
}
