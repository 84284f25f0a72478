package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.ClipboardTranslatorActivity
import com.pelvelix.translator.voice.translate.dictionary.service.CopyTranslationService
import com.pelvelix.translator.voice.translate.dictionary.service.MyFirebaseMessagingService
import com.pelvelix.translator.voice.translate.dictionary.service.TranslationWidgetKeyboardService
import com.pelvelix.translator.voice.translate.dictionary.service.TranslationWidgetService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The old settings, the services that hand text to the clipboard translator, and the push message handler. */
@RunWith(RobolectricTestRunner::class)
class OldServicesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Before
    fun startProviders() = startManifestProviders()

    private fun handedToClipboardTranslator(): String? {
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(ClipboardTranslatorActivity::class.java.name, started.component!!.className)
        return started.getStringExtra("TOWARDS_CLIPBOARD_TRANSLATOR")
    }

    @Test
    fun settingsTurnHistorySavingOff() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.historySaveBtn).performClick()
        assertFalse(settings.findViewById<CheckBox>(R.id.checkbox3).isChecked)
        assertFalse(context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("MY_PREFS_HISTORY_SAVING", true))
    }

    @Test
    fun copiedTextOpensTheClipboardTranslator() {
        Robolectric.buildService(CopyTranslationService::class.java).create()
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Good morning"))
        assertEquals("Good morning", handedToClipboardTranslator())
    }

    @Test
    fun widgetsHandPastedTextToTheClipboardTranslator() {
        for (widget in listOf(TranslationWidgetService::class.java, TranslationWidgetKeyboardService::class.java)) {
            Robolectric.buildService(widget).create().startCommand(0, 1)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val bubble = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.last()
            clipboard.setPrimaryClip(ClipData.newPlainText("text", "Good night"))
            bubble.findViewById<View>(R.id.ivSourcePaste).performClick()
            bubble.findViewById<View>(R.id.cvTranslate).performClick()
            assertEquals("Good night", handedToClipboardTranslator())
        }
    }

    @Test
    fun pushMessageShowsANotificationThatOpensTheHomeScreen() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "News", "gcm.n.body" to "A new version")))
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("News", shadowOf(notification).contentTitle)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
