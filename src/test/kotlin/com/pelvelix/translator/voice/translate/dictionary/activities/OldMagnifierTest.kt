/*
 * Tests MagnifierActivity and the screens it leads to: a capture that then appears in the gallery,
 * zoom, torch and pause through the camera's parameters, the crop of a saved image and the reading
 * of its text. page() writes a PNG drawn by textImage into the cache folder. Its path is passed as
 * an intent extra to the crop and OCR screens. Only the OCR test starts the manifest providers,
 * because it is the one that calls ML Kit.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Environment
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.MagnifiedCropActivity
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.MagnifiedOcrActivity
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.MagnifierGalleryActivity
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import com.pelvelix.translator.voice.translate.dictionary.textImage
import java.io.File
import javax.imageio.ImageIO

/** The magnifier: capture and gallery, the crop of a saved image and the reading of its text. */
@RunWith(RobolectricTestRunner::class)
class OldMagnifierTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() = closeOldDatabase()

    /** A saved magnifier image that reads "HELLO WORLD". */
    private fun page(): String {
        // ImageIO writes the picture as PNG, replacing page.png on each call, and the file's path
        // is returned.
        return File(context.cacheDir, "page.png").also { ImageIO.write(textImage("HELLO WORLD"), "png", it) }.path
    }

    @Test
    fun captureIsListedInTheGallery() {
        // External storage is set to mounted before the activity is built, so a capture can be
        // saved and then listed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val magnifier = Robolectric.buildActivity(MagnifierActivity::class.java).setup().get()
        // A capture, then the gallery button, must lead to a gallery with exactly one saved item.
        magnifier.findViewById<View>(R.id.ivCamera).performClick()
        magnifier.findViewById<View>(R.id.ivGallery).performClick()

        val opened = shadowOf(magnifier).nextStartedActivity
        val gallery = Robolectric.buildActivity(MagnifierGalleryActivity::class.java, opened).setup().get()
        assertEquals(1, gallery.findViewById<RecyclerView>(R.id.rvSaved).adapter!!.itemCount)
    }

    @Test
    fun zoomTorchAndPauseWorkTheCamera() {
        // The host's camera, which the magnifier opens as camera 0, zooms up to 30 steps of 0.1X from 1X
        val camera = Camera.open().parameters.apply {
            set("zoom-supported", "true"); set("max-zoom", 30); set("zoom-ratios", (0..30).joinToString(",") { "${100 + 10 * it}" })
        }
        val magnifier = Robolectric.buildActivity(MagnifierActivity::class.java).setup().get()
        val seekBar = magnifier.findViewById<SeekBar>(R.id.seekBar)
        val zoomShown = magnifier.findViewById<TextView>(R.id.tvStartX)
        // The bar's maximum follows max-zoom (30). Progress 25 sets the camera's zoom to 25, whose
        // ratio is 100 + 10 × 25 = 350, shown as "3.5X".
        seekBar.progress = 25
        assertEquals(listOf(30, 25, "3.5X"), listOf(seekBar.max, camera.zoom, zoomShown.text.toString()))
        // The magnifier button hides the zoom bar.
        magnifier.findViewById<View>(R.id.ivMagnifier).performClick()
        assertEquals(View.GONE, seekBar.visibility)

        // The flash button toggles between torch and off on each click.
        magnifier.findViewById<View>(R.id.ivFlash).performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.flashMode)
        magnifier.findViewById<View>(R.id.ivFlash).performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.flashMode)

        // While paused, moving the bar to 10 leaves the zoom at 25 and the label at "3.5X".
        magnifier.findViewById<View>(R.id.ivPlay).performClick()
        seekBar.progress = 10
        assertEquals(25 to "3.5X", camera.zoom to zoomShown.text.toString())
        // After resuming, progress 12 gives ratio 100 + 10 × 12 = 220, shown as "2.2X".
        magnifier.findViewById<View>(R.id.ivPlay).performClick()
        seekBar.progress = 12
        assertEquals(12 to "2.2X", camera.zoom to zoomShown.text.toString())
    }

    @Test
    fun cropReturnsThePathOfTheCroppedImage() {
        // The crop screen reads the image path from this extra.
        val intent = Intent(context, MagnifiedCropActivity::class.java).putExtra("MAGNIFIER_VIEWER_TO_CROP", page())
        val crop = Robolectric.buildActivity(MagnifiedCropActivity::class.java, intent).setup().get()
        // Choosing the crop finishes with RESULT_OK and a CROPED_IMAGE_PATH_KEY extra that must
        // name a file that exists.
        crop.findViewById<View>(R.id.cvChoose).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertTrue(File(shadowOf(crop).resultIntent.getStringExtra("CROPED_IMAGE_PATH_KEY")!!).exists())
    }

    @Test
    fun ocrReadsTheTextOfTheImage() {
        // Text recognition needs ML Kit set up through the manifest's providers.
        startManifestProviders()
        val intent = Intent(context, MagnifiedOcrActivity::class.java).putExtra("TOWARDS_MGNIFIER_OCR", page())
        val ocr = Robolectric.buildActivity(MagnifiedOcrActivity::class.java, intent).setup().get()
        // Recognition ends after setup returns, so the test waits for the source text view to
        // fill.
        waitUntil { ocr.findViewById<TextView>(R.id.tvSourceText).text.isNotEmpty() }
        assertEquals("HELLO WORLD", ocr.findViewById<TextView>(R.id.tvSourceText).text.toString())
    }
}
