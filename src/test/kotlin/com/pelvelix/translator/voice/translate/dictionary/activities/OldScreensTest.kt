/*
 * A parameterized test that starts each old activity once and checks its first screen. Each row
 * pairs an activity class with a string resource that must be among the shown texts; 0 skips that
 * check. For every row the manifest providers start first and external storage is set to mounted.
 * The activity is then built from intentFor and must not be finishing. closeOldDatabase runs after
 * each row.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.*
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Each old screen starts from an Intent, as the host starts it, and shows its first screen. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class OldScreensTest(private val screen: Class<out Activity>, private val shows: Int) {

    /**
     * The runner calls screens() for its rows and builds one test instance per row, passing the
     * class and the string id to the constructor.
     */
    companion object {
        /**
         * The runner looks for a static method annotated with Parameters, so the companion
         * function must be exposed as a JVM static. The "{0}" name labels each run with its
         * activity class.
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun screens() = listOf(
            arrayOf(AppSplashActivity::class.java, R.string.app_name),
            arrayOf(AppPrivacyPolicyActivity::class.java, R.string.agree),
            arrayOf(AppPrivacyViewerActivity::class.java, 0),
            arrayOf(MainActivity::class.java, R.string.text_translator),
            arrayOf(AppExitActivity::class.java, R.string.exit_message),
            arrayOf(AppLanguageSelectionActivity::class.java, R.string.choose),
            arrayOf(TranslatorActivity::class.java, R.string.text_translator_act_title),
            arrayOf(VoiceChatTranslatorActivity::class.java, R.string.voice_con_act_title),
            arrayOf(TextChatTranslatorActivity::class.java, R.string.chat_con_act_title),
            arrayOf(MagnifierActivity::class.java, R.string.magnifier_act_title),
            arrayOf(HistoryActivity::class.java, R.string.history_list_act_title),
            arrayOf(HistoryChatTranslationActivity::class.java, R.string.history_list_act_title),
            arrayOf(SavedTranslationActivity::class.java, R.string.favorite_list_act_title),
            arrayOf(SavedChatTranslationActivity::class.java, R.string.favorite_list_act_title),
            arrayOf(SettingsActivity::class.java, R.string.history_saving_label),
            arrayOf(LanguageSelectionActivity::class.java, 0),
            arrayOf(ClipboardTranslatorActivity::class.java, R.string.in_app_act_title),
            arrayOf(MagnifiedOcrActivity::class.java, R.string.magnifier_ocr_act_title),
            arrayOf(MagnifiedCropActivity::class.java, R.string.choose),
            arrayOf(MagnifierGalleryActivity::class.java, R.string.magnifier_gallery),
            arrayOf(HistoryTransViewActivity::class.java, R.string.history_act_detail_title),
            arrayOf(SavedTransViewActivity::class.java, R.string.favorite_detail_act_title),
            arrayOf(HistoryChatTransViewActivity::class.java, R.string.history_act_detail_title),
            arrayOf(SavedChatTransViewActivity::class.java, R.string.favorite_detail_act_title),
        )
    }

    /**
     * Runs before every row, because each row is a new Robolectric application whose libraries
     * must be set up again.
     */
    @Before
    fun startProviders() = startManifestProviders()

    @After
    fun closeDatabase() = closeOldDatabase()

    /**
     * Each row runs this test once, with its own screen and shows values.
     */
    @Test
    fun startsAndShowsItsFirstScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // setup() takes the activity through create, start and resume, so the first screen is laid
        // out before the checks.
        val activity = Robolectric.buildActivity(screen, intentFor(screen)).setup().get()
        // An activity that closes itself while starting, for instance when it rejects its extras,
        // fails here.
        assertFalse(activity.isFinishing)
        // Rows with 0, such as AppPrivacyViewerActivity and LanguageSelectionActivity, are only
        // checked for staying open.
        if (shows != 0) assertTrue(texts(activity.window.decorView).contains(activity.getString(shows)))
    }

    /**
     * Builds one intent that carries every extra any of the rows reads, so a single builder serves
     * all of them.
     */
    private fun intentFor(screen: Class<out Activity>): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A 40 × 20 blank ARGB image is written as PNG to the cache folder. Its path is the image
        // that the OCR and crop screens receive.
        val image = File(context.cacheDir, "page.png")
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        // A single conversation turn, English "Hello" with Spanish "Hola", used by the chat detail
        // screens.
        val turn = ChatModel(1, "Hello", "English", "en", "Hola", "Spanish", "es", false, "10:00:00")
        // The two detail keys depend on the row: the chat detail screens get a chat model holding
        // the turn, and every other screen gets a single translation model.
        return Intent(context, screen)
            .putExtra("TOWARDS_CLIPBOARD_TRANSLATOR", "Hello")
            .putExtra("TOWARDS_MGNIFIER_OCR", image.path)
            .putExtra("MAGNIFIER_VIEWER_TO_CROP", image.path)
            .putExtra("TOWARDS_HISTORY_DETAILS", if (screen == HistoryChatTransViewActivity::class.java) ChatHistoryModel(arrayListOf(turn)) else translation(HistoryModel()))
            .putExtra("TOWARDS_BOOKMARK_DETAILS", if (screen == SavedChatTransViewActivity::class.java) ChatBookmarkModel(1, arrayListOf(turn)) else translation(BookmarkModel()))
    }

}
