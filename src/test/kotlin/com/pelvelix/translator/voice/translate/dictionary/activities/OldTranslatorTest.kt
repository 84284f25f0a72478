/*
 * Runs the old translation screens end to end with the servers rule active. The screens are the
 * text translator with its history and bookmark tables, language detection, speech, copy and
 * share, the language picker's search, and the text and voice conversations. Each test writes es
 * as the destination language to MY_PREFS before any screen is built, so every translation comes
 * out in Spanish. Replies arrive on other threads, so results are read through waitUntil, which
 * idles the main looper until the screen shows them. Saved data is checked in MyRoomDatabase
 * through its DAOs, and the database singleton is closed after each test.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.ClipboardTranslatorActivity
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.LanguageSelectionActivity
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The old translators, their language picker and the conversations, through the API's stand-in (Apertium). */
@RunWith(RobolectricTestRunner::class)
class OldTranslatorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Applied around every test in this class; the translations asserted below depend on it.
     */
    @get:Rule
    val servers = StandInServersRule()

    @Before
    fun start() {
        startManifestProviders()
        // apply() updates the in-memory preferences at once, so screens built afterwards read es
        // as the destination.
        context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit().putString("MY_PREFS_DESTINATION_LANGUAGE", "es").apply()
    }

    @After
    fun closeDatabase() = closeOldDatabase()

    @Test
    fun translatesThroughTheApiThenKeepsHistoryAndBookmark() {
        val activity = Robolectric.buildActivity(TranslatorActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.tvSourceText).setText("The house is big.")
        activity.findViewById<CardView>(R.id.cvTranslate).performClick()
        // The translation arrives asynchronously; waiting for a non-empty destination view avoids
        // reading it too early.
        waitUntil { activity.findViewById<TextView>(R.id.tvDestinationText).text.isNotEmpty() }

        assertEquals("La casa es grande.", activity.findViewById<TextView>(R.id.tvDestinationText).text.toString())
        val db = MyRoomDatabase.getInstance(context)
        // single() also asserts exactly one history row, so a duplicate save would fail here.
        assertEquals("La casa es grande.", db.myHistoryDao().all.single().destinationText)
        // Bookmarking adds a bookmark row and sets saved on the existing history row, as the next
        // two checks show.
        activity.findViewById<android.view.View>(R.id.ivDestinationBookmark).performClick()
        assertEquals("The house is big.", db.myBookmarkDao().all.single().originText)
        assertTrue(db.myHistoryDao().all.single().saved)
    }

    @Test
    fun translatorRefusesEmptyTextThenDetectsSpeaksCopiesAndSharesTheTranslation() {
        // The origin is set to fr so that the later check for English shows detection replaced the
        // stored language.
        context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit().putString("MY_PREFS_ORIGIN_LANGUAGE", "fr").apply()
        val activity = Robolectric.buildActivity(TranslatorActivity::class.java).setup().get()
        // Translate with an empty source must show the enter_some_text message and store nothing.
        activity.findViewById<CardView>(R.id.cvTranslate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // texts walks the whole decor view tree, so the message is found wherever in the window it
        // is shown.
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.enter_some_text)))
        assertTrue(MyRoomDatabase.getInstance(context).myHistoryDao().all.isEmpty())

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "The house is big."))
        activity.findViewById<View>(R.id.ivSourcePaste).performClick()
        // Pasting triggers detection, and the source label turns to English once detection is
        // done.
        waitUntil { activity.findViewById<TextView>(R.id.tvSourceLanguage).text == "English" }
        activity.findViewById<CardView>(R.id.cvTranslate).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.tvDestinationText).text.isNotEmpty() }

        val spoken = CopyOnWriteArrayList<DataSource>()
        // Records every data source given to a MediaPlayer. CopyOnWriteArrayList is used because
        // the provider may be called off the main thread while waitUntil reads the list.
        ShadowMediaPlayer.setMediaInfoProvider { spoken += it; ShadowMediaPlayer.MediaInfo() }
        activity.findViewById<View>(R.id.ivDestinationSpeak).performClick()
        // The expected URL carries the translation percent-encoded, with spaces as %20, and the
        // target code es.
        waitUntil { DataSource.toDataSource("https://translate.google.com/translate_tts?ie=UTF-8&q=La%20casa%20es%20grande.&tl=es&client=tw-ob") in spoken }
        activity.findViewById<View>(R.id.ivDestinationCopy).performClick()
        // Copy puts the translated text on the clipboard, not the source.
        assertEquals("La casa es grande.", clipboard.text.toString())
        activity.findViewById<View>(R.id.ivDestinationShare).performClick()
        val shared = shadowOf(activity).nextStartedActivity
        // The shared text has the form Language: <name>, then a newline, then the translation.
        assertEquals(Intent.ACTION_SEND to "Language: Spanish\nLa casa es grande.", shared.action to shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun languagePickerReturnsTheLanguageFoundBySearch() {
        val activity = Robolectric.buildActivity(LanguageSelectionActivity::class.java).setup().get()
        // Typing filters the list, so position 0 after filtering is the match for spani.
        activity.findViewById<EditText>(R.id.editText).setText("spani")
        activity.findViewById<RecyclerView>(R.id.rvLanguages).tapItem(0)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The chosen language comes back as a FlagModel parcelable under LANGUAGE_SELECTION_KEY.
        assertEquals("es", shadowOf(activity).resultIntent.getParcelableExtra<FlagModel>("LANGUAGE_SELECTION_KEY")!!.flagCode)
    }

    @Test
    fun textConversationTranslatesEachTurnAndSavesTheConversation() {
        val activity = Robolectric.buildActivity(TextChatTranslatorActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editText).setText("I like green apples")
        activity.findViewById<CardView>(R.id.cvSend).performClick()
        // One chat item means the turn has been translated and added.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvChat).adapter?.itemCount == 1 }

        // After the clear action, the conversation is expected in the chat bookmark table.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_clear))
        val db = MyRoomDatabase.getInstance(context)
        assertEquals("Me gustan las manzanas verdes", db.chatBookmarkDao().all.single().list.single().translatedText)
        // Going back stores the same conversation in the chat history table.
        activity.onBackPressed()
        assertEquals("I like green apples", db.chatHistoryDao().all.single().list.single().sourceText)
    }

    @Test
    fun voiceConversationTranslatesWhatTheFirstPersonSaid() {
        // RECORD_AUDIO is granted up front, so the mic click goes to recognition instead of a
        // permission request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(VoiceChatTranslatorActivity::class.java).setup().get()
        val mic = activity.findViewById<View>(R.id.ivSourceLanguageMic)
        // The first click starts listening, the shadow recognizer then delivers a result, and the
        // second click ends the turn.
        mic.performClick()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(bundleOf(SpeechRecognizer.RESULTS_RECOGNITION to arrayListOf("The house is big.")))
        mic.performClick()
        // Runs 1.2 seconds of posted work, so delayed steps after the second click happen before
        // the wait on the chat list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvChat).adapter?.itemCount == 1 }

        activity.onBackPressed()
        val turn = MyRoomDatabase.getInstance(context).chatHistoryDao().all.single().list.single()
        // The stored turn carries both the translation and the target language name.
        assertEquals("La casa es grande." to "Spanish", turn.translatedText to turn.targetLangName)
    }

    @Test
    fun clipboardTranslatorDetectsTheLanguageOfTheTextItIsGiven() {
        // As in the translator test, the origin starts as fr so the English label proves detection
        // ran.
        context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit().putString("MY_PREFS_ORIGIN_LANGUAGE", "fr").apply()
        // The text to translate is handed over in the TOWARDS_CLIPBOARD_TRANSLATOR extra.
        val intent = Intent(context, ClipboardTranslatorActivity::class.java).putExtra("TOWARDS_CLIPBOARD_TRANSLATOR", "The house is big.")
        val activity = Robolectric.buildActivity(ClipboardTranslatorActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.tvSourceLanguage).text == "English" }

        activity.findViewById<CardView>(R.id.cvTranslate).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.tvDestinationText).text.isNotEmpty() }
        assertEquals("La casa es grande.", activity.findViewById<TextView>(R.id.tvDestinationText).text.toString())
    }
}
