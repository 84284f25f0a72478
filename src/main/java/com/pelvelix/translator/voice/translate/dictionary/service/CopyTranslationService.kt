/*
 * Runs as a foreground service that watches the clipboard and opens ClipboardTranslatorActivity
 * with each non-empty copied text. onCreate first creates a low-importance notification channel on
 * API 26+. It then builds a notification that opens SettingsActivity, posts it, promotes the
 * service to the foreground with it, and only then registers the clipboard listener. The listener
 * is kept in clipListener so onDestroy can unregister that same object. onBind returns null, so
 * the service can only be started.
 */
package com.pelvelix.translator.voice.translate.dictionary.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.activities.SettingsActivity
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.ClipboardTranslatorActivity

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class CopyTranslationService : Service() {
    /**
     * Holds the registered listener so onDestroy can hand the same instance to
     * removePrimaryClipChangedListener; it is null before registration and after teardown.
     */
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    // Opens the clipboard translator whenever non-empty text is copied
    private fun checkForCopiedText() {
        try {
            val clipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The listener is added once per onCreate and removed in onDestroy, so it stays active
            // for the life of the service.
            clipboardManager.addPrimaryClipChangedListener(object :
                ClipboardManager.OnPrimaryClipChangedListener {
                override fun onPrimaryClipChanged() {
                    // The clipboard is read afresh on every change; a null or zero-length result,
                    // for example after copying "", launches nothing.
                    val copiedText: CharSequence? = clipboardManager.text
                    Log.i("Clipboard", "changed to:$copiedText")
                    if (copiedText != null && copiedText.length > 0) {
                        try {
                            val clipBoardTranslatorActivity =
                                Intent(
                                    this@CopyTranslationService,
                                    ClipboardTranslatorActivity::class.java
                                )
                            clipBoardTranslatorActivity.putExtra(
                                "TOWARDS_CLIPBOARD_TRANSLATOR",
                                copiedText
                            )
                            // Required because startActivity is called from a Service context,
                            // which has no task of its own for the activity.
                            clipBoardTranslatorActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(clipBoardTranslatorActivity)
                        } catch (ex: Exception) {
                        }
                    }
                }
            }.also { clipListener = it })
        } catch (e: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        try {
            val notificationIntent = Intent(this, SettingsActivity::class.java)
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel: NotificationChannel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val channelName =
                            getString(R.string.copy_service_header)
                        val channelDescription =
                            getString(R.string.copy_service_details)
                        // The channel id literal must match the one given to
                        // NotificationCompat.Builder below, otherwise on API 26+ the notification
                        // has no channel to go to.
                        channel = NotificationChannel(
                            "Translator Chanel id",
                            channelName,
                            NotificationManager.IMPORTANCE_LOW
                        )
                        channel.description = channelDescription
                        manager.createNotificationChannel(channel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // With request code 0 and FLAG_CANCEL_CURRENT, any earlier PendingIntent for this same
            // intent is cancelled and replaced; FLAG_IMMUTABLE stops the receiver from changing
            // it.
            val intent = PendingIntent.getActivity(
                this, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val style = NotificationCompat.BigTextStyle()
            style.setBigContentTitle(getString(R.string.copy_service_header))
            style.bigText(getString(R.string.copy_service_details))
            val notBuilder =
                NotificationCompat.Builder(this, "Translator Chanel id")
            notBuilder.setSmallIcon(R.drawable.ic_translator_main)
            notBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            notBuilder.setStyle(style)
            notBuilder.setDefaults(1)
            // PRIORITY_MAX only matters below API 26; on newer versions the channel's
            // IMPORTANCE_LOW decides how the notification appears.
            notBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
            notBuilder.setContentIntent(intent)
            manager.notify(2, notBuilder.build())
            // Uses the same id 2 as the notify call, so both calls refer to one notification,
            // which stays while the service is in the foreground.
            startForeground(2, notBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This call is outside the try block, so the clipboard listener is registered even if
        // building or posting the notification threw.
        checkForCopiedText()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // The listener is removed only if checkForCopiedText managed to store one.
        clipListener?.let {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(it)
        }
        clipListener = null
        super.onDestroy()
    }
}
