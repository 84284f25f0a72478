/*
 * Feeds hand-built RemoteMessages to a MyFirebaseMessagingService created through Robolectric and
 * inspects what reaches the shadow NotificationManager. A message with a notification payload must
 * post exactly one notification with its title and body, and firing its content intent must start
 * MainActivity. A data-only message must post nothing.
 */
package com.pelvelix.translator.voice.translate.dictionary.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.pelvelix.translator.voice.translate.dictionary.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow records every notification the service posts, which both tests read back.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    // a message as Firebase delivers it, with or without a notification payload
    private fun message(notification: Boolean) = RemoteMessage(Bundle().apply {
        putString("from", "sender")
        // Only the notification variant gets these keys; the data-only message keeps just from and
        // topic.
        if (notification) {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "New words")
            putString("gcm.notification.body", "Ten new languages")
        }
        putString("topic", "news")
    })

    @Test
    fun notificationMessagePostsANotificationWhoseTapOpensTheMainScreen() {
        service.onMessageReceived(message(notification = true))
        // single() fails on zero or on more than one posted notification, so a duplicate post also
        // fails the test.
        val posted = notifications.allNotifications.single()
        assertEquals("New words", shadowOf(posted).contentTitle)
        assertEquals("Ten new languages", shadowOf(posted).contentText)

        // Sending the PendingIntent stands in for a tap; the resulting start is recorded on the
        // application, which is why shadowOf(app) is read next.
        posted.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun dataOnlyMessagePostsNothing() {
        service.onMessageReceived(message(notification = false))
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
