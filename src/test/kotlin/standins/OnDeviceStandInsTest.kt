package standins

import android.graphics.Bitmap
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage

/** The on-device ML Kit parts, as the app calls them, against the host's tools they hand on to. */
@RunWith(RobolectricTestRunner::class)
class OnDeviceStandInsTest {

    @Before
    fun startProviders() = startManifestProviders()

    private fun <T> Task<T>.awaitResult(): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (!isComplete && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun recognisesTheTextOfAnImage() {
        val image = BufferedImage(640, 160, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, 640, 160)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.BOLD, 64)
            drawString("HELLO WORLD", 40, 110)
            dispose()
        }
        val pixels = image.getRGB(0, 0, 640, 160, null, 0, 640)
        val bitmap = Bitmap.createBitmap(pixels, 640, 160, Bitmap.Config.ARGB_8888)

        val text = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            .process(InputImage.fromBitmap(bitmap, 0)).awaitResult()

        assertEquals("HELLO WORLD", text.text)
        val line = text.textBlocks.single().lines.single()
        assertTrue(line.boundingBox!!.left in 30..60 && line.boundingBox!!.bottom in 100..125)
    }

    @Test
    fun namesTheLanguageOfAText() {
        val identifier = LanguageIdentification.getClient()

        assertEquals("en", identifier.identifyLanguage("Where is the train station? I would like to buy a ticket.").awaitResult())
        assertEquals("es", identifier.identifyLanguage("¿Dónde está la estación de tren? Quisiera comprar un billete.").awaitResult())
    }

    @Test
    fun translatesEnglishToSpanishOnceBothModelsAreDownloaded() {
        val modelManager = RemoteModelManager.getInstance()
        val translator = Translation.getClient(
            TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.ENGLISH).setTargetLanguage(TranslateLanguage.SPANISH).build()
        )
        val conditions = DownloadConditions.Builder().build()
        assertFalse(translator.translate("The house is big.").isSuccessful)
        assertFalse(modelManager.download(TranslateRemoteModel.Builder("ja").build(), conditions).isSuccessful)

        listOf(TranslateLanguage.ENGLISH, TranslateLanguage.SPANISH).forEach {
            modelManager.download(TranslateRemoteModel.Builder(it).build(), conditions).awaitResult()
        }

        assertEquals(setOf("en", "es"), modelManager.getDownloadedModels(TranslateRemoteModel::class.java).awaitResult().map { it.language }.toSet())
        assertEquals("La casa es grande.", translator.translate("The house is big.").awaitResult())
    }
}
