package unnamed

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.pelvelix.translator.voice.translate.dictionary.HiltHostActivity
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.until
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageCropScreenTest {
    @get:Rule
    val standIns = StandInServersRule()

    @Test
    fun eachTextBlockOfThePictureGetsItsOwnTranslation() {
        startManifestProviders()
        val host = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
        val blocks = mutableStateListOf("hello" to RectF(0f, 0f, 200f, 40f), "good morning" to RectF(0f, 60f, 200f, 100f))
        val translated = mutableStateOf("")
        val picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)

        host.setContent { ImageWithDetectedText(picture, blocks, "es", true, translated) }

        // frames run as the clock moves on
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); translated.value.isNotEmpty() }
        // one request for all the blocks, split back into one line per block
        assertEquals("hola\nbuenos días", translated.value)

        // a crop that reads as many lines, but other ones, is translated again
        blocks[0] = "good morning" to blocks[0].second
        blocks[1] = "hello" to blocks[1].second
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); translated.value == "buenos días\nhola" }
    }
}
