/*
 * Drives the settings screen, the clipboard-watching service, the two floating widget services and
 * the push message service under Robolectric, and checks what each one starts, stops, stores or
 * posts. Each check reads side effects through shadows. The application shadow records started and
 * stopped services and activities, the window manager shadow holds the added bubble views, and the
 * notification manager shadow holds posted notifications. shownByClipboardTranslator links the
 * service tests: it takes the next activity the application was asked to start, builds
 * ClipboardTranslatorActivity from that intent and reads its source text. Settings are read back
 * from the MY_PREFS preferences under the keys the settings screen writes.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.Application
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The old settings, the services that hand text to the clipboard translator, and the push message handler. */
@RunWith(RobolectricTestRunner::class)
class OldServicesTest {
    /**
     * The application context shared by every test; it is cast to Application wherever the
     * application shadow is needed.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Clips set through this manager are what CopyTranslationService and the widget paste buttons
     * read in the tests below.
     */
    private val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Runs before each test, so its setup is in place before any activity or service is built.
     */
    @Before
    fun startProviders() = startManifestProviders()

    /** Opens the clipboard translator as a service started it, and gives the text it shows. */
    private fun shownByClipboardTranslator(): String {
        // nextStartedActivity removes the intent from the application's queue, so each call
        // consumes one start. If nothing was started, the next line fails with a null pointer.
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(ClipboardTranslatorActivity::class.java.name, started.component!!.className)
        // Building the activity from the captured intent keeps whatever extras the service put in
        // it, so the text shown comes from that intent.
        val translator = Robolectric.buildActivity(ClipboardTranslatorActivity::class.java, started).setup().get()
        // The view is read after setup(), once create, start and resume have run.
        return translator.findViewById<TextView>(R.id.tvSourceText).text.toString()
    }

    /**
     * One click must both untick checkbox3 and store false. The default true passed to getBoolean
     * makes the check fail if the key was never written.
     */
    @Test
    fun settingsTurnHistorySavingOff() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.historySaveBtn).performClick()
        assertFalse(settings.findViewById<CheckBox>(R.id.checkbox3).isChecked)
        assertFalse(context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("MY_PREFS_HISTORY_SAVING", true))
    }

    /**
     * The copy switch toggles. The first click stores true without starting the service, and the
     * second click stops CopyTranslationService.
     */
    @Test
    fun copySwitchIsStoredAndStopsTheService() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val app = shadowOf(context as Application)
        settings.findViewById<View>(R.id.copyServiceBtn).performClick()
        // From Android 10 on (this host runs 15) the code shows a notice in place of starting the service
        assertNull(app.peekNextStartedService())
        // The default false means this passes only if the first click actually wrote true.
        assertTrue(context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("MY_PREFS_COPY_SERVICE", false))
        settings.findViewById<View>(R.id.copyServiceBtn).performClick()
        // nextStoppedService is null, and this line throws, if the second click stopped nothing.
        assertEquals(CopyTranslationService::class.java.name, app.nextStoppedService.component!!.className)
    }

    /**
     * Covers both branches of the widget switch. Without overlay permission, the click opens a
     * dialog whose positive button leads to the overlay settings. With permission, clicks
     * alternately start and stop TranslationWidgetService.
     */
    @Test
    fun widgetSwitchAsksForTheOverlayPermissionThenStartsAndStopsTheWidget() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val app = shadowOf(context as Application)
        // Denies overlay drawing so that the first click takes the permission branch.
        ShadowSettings.setCanDrawOverlays(false)
        settings.findViewById<View>(R.id.magicTransBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets any work posted by the dialog button run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(settings).nextStartedActivityForResult
        // Comparing pairs checks the action and the package URI in one assertion, for example
        // package:<application id>.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION to "package:${context.packageName}", asked.intent.action to asked.intent.dataString)
        // No service may start while the permission is missing.
        assertNull(app.peekNextStartedService())

        // With permission granted, the same button starts the widget directly, and a third click
        // stops it again.
        ShadowSettings.setCanDrawOverlays(true)
        settings.findViewById<View>(R.id.magicTransBtn).performClick()
        assertEquals(TranslationWidgetService::class.java.name, app.nextStartedService.component!!.className)
        settings.findViewById<View>(R.id.magicTransBtn).performClick()
        assertEquals(TranslationWidgetService::class.java.name, app.nextStoppedService.component!!.className)
    }

    /**
     * Only create() runs on the service, so the clipboard listening must be set up there. Setting
     * a clip afterwards must start the clipboard translator with that text.
     */
    @Test
    fun copiedTextOpensTheClipboardTranslator() {
        Robolectric.buildService(CopyTranslationService::class.java).create()
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Good morning"))
        assertEquals("Good morning", shownByClipboardTranslator())
    }

    @Test
    fun widgetsHandPastedTextToTheClipboardTranslator() {
        // Both widget services are checked the same way. Each pass consumes one started activity,
        // so the next pass reads its own.
        for (widget in listOf(TranslationWidgetService::class.java, TranslationWidgetKeyboardService::class.java)) {
            // startCommand(0, 1) passes flags 0 and start id 1; by this point the service is
            // expected to have added its bubble to the window manager.
            Robolectric.buildService(widget).create().startCommand(0, 1)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // The last view added is taken, so a view from an earlier pass is not picked.
            val bubble = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.last()
            clipboard.setPrimaryClip(ClipData.newPlainText("text", "Good night"))
            // Paste fills the bubble's source field from the clip, and translate then hands that
            // text to the clipboard translator.
            bubble.findViewById<View>(R.id.ivSourcePaste).performClick()
            bubble.findViewById<View>(R.id.cvTranslate).performClick()
            assertEquals("Good night", shownByClipboardTranslator())
        }
    }

    @Test
    fun pushMessageShowsANotificationThatOpensTheHomeScreen() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The RemoteMessage is built straight from a bundle that carries the notification title
        // and body keys, so no Firebase connection is needed.
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "News", "gcm.n.body" to "A new version")))
        // The notification is read under id 0, the id the service is expected to post with.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("News", shadowOf(notification).contentTitle)
        // The saved intent inside the pending intent shows which screen a tap on the notification
        // opens.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
