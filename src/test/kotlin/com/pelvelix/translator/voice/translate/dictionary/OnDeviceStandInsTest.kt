/*
 * Runs the app's on-device ML Kit calls under Robolectric: text recognition through
 * ImageToTextRepo, language identification through the LanguageIdentification client, and
 * translation through TranslatorRepository. Before each test the manifest providers are started,
 * so that the libraries are set up again for the new app. Every suspending call goes through
 * awaitOnMainLooper, which starts it and keeps the main looper running until the call returns. The
 * translation test also checks an order of calls: a translation made before downloadModel fails,
 * and the same translation made after it succeeds.
 */
package com.pelvelix.translator.voice.translate.dictionary

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.os.Looper
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.data.repositry.TranslatorRepository
import com.pelvelix.translator.voice.translate.dictionary.data.repo.ImageToTextRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's on-device ML Kit calls, against the host's tools that the stand-ins hand on to. */
@RunWith(RobolectricTestRunner::class)
class OnDeviceStandInsTest {

    /**
     * Each Robolectric test is a new application, so the libraries' init providers have to run
     * again before any client is made.
     */
    @Before
    fun startProviders() = startManifestProviders()

    /** Runs [block] while the main looper delivers the task listeners, as the app's main thread would. */
    private fun <T> awaitOnMainLooper(block: suspend () -> T): T {
        // Null means the block is still running; a Result holds a thrown exception so that it is
        // rethrown on the test thread after the loop.
        var result: Result<T>? = null
        // With Unconfined, the block runs on this thread until its first suspension. It then
        // resumes on whichever thread delivers the result, here the main looper while it idles
        // below.
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        val deadline = System.currentTimeMillis() + 60_000
        // The loop stops as soon as result is set or 60 s have passed, whichever comes first.
        while (result == null && System.currentTimeMillis() < deadline) {
            // Idling runs the tasks queued on the main looper, including the task listeners that
            // resume the block.
            shadowOf(Looper.getMainLooper()).idle()
            // The pause gives work on other threads time to post its results.
            Thread.sleep(10)
        }
        // After a timeout result is still null, so !! throws. Otherwise getOrThrow returns the
        // value or rethrows the block's exception.
        return result!!.getOrThrow()
    }

    @Test
    fun readsTheTextOfACapturedImage() {
        val image = textImage("HELLO WORLD")
        // getRGB with offset 0 and scan width 640 returns 640 × 160 = 102,400 ARGB ints. They
        // match textImage's default size, so the Bitmap is a row-for-row copy of the drawn
        // picture.
        val bitmap = Bitmap.createBitmap(image.getRGB(0, 0, 640, 160, null, 0, 640), 640, 160, Bitmap.Config.ARGB_8888)
        val context = RuntimeEnvironment.getApplication()
        val repo = ImageToTextRepo(context, TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS),
            context.getSystemService(ClipboardManager::class.java)!!)

        // first() takes only the first value the repository's flow emits.
        assertEquals("HELLO WORLD", awaitOnMainLooper { repo.getTextFromCapturedImage(bitmap).first() })
    }

    @Test
    fun namesTheLanguageOfAText() {
        val identifier = LanguageIdentification.getClient()

        // The identifier answers with a language tag, so English and Spanish sentences must come
        // back as "en" and "es".
        assertEquals("en", awaitOnMainLooper { identifier.identifyLanguage("Where is the train station? I would like to buy a ticket.").await() })
        assertEquals("es", awaitOnMainLooper { identifier.identifyLanguage("¿Dónde está la estación de tren? Quisiera comprar un billete.").await() })
    }

    @Test
    fun translatesEnglishToSpanishOnceTheModelsAreDownloaded() {
        val repository = TranslatorRepository()
        repository.initializeTranslator("en", "es")
        // Before any model is downloaded, translateText returns the string "Translation failed"
        // instead of throwing.
        assertEquals("Translation failed", awaitOnMainLooper { repository.translateText("The house is big.") })

        // downloadModel reports true once the en and es models are in place.
        assertTrue(awaitOnMainLooper { repository.downloadModel() })

        assertEquals("La casa es grande.", awaitOnMainLooper { repository.translateText("The house is big.") })
    }

    @Test
    fun hasNoModelForALanguageThatApertiumLacks() {
        val repository = TranslatorRepository()
        repository.initializeTranslator("en", "ja")

        // For a pair with no available model, downloadModel returns false rather than throwing.
        assertFalse(awaitOnMainLooper { repository.downloadModel() })
    }
}
