package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.AlertDialog
import android.content.Context
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.startManifestProviders
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.MagnifierGalleryActivity
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

/** The old start chain, its home grid and drawer screens, and the magnifier. */
@RunWith(RobolectricTestRunner::class)
class OldStartTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startProviders() = startManifestProviders()

    @After
    fun closeDatabase() = closeOldDatabase()

    private fun <T> started(from: android.app.Activity, screen: Class<T>) =
        shadowOf(from).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    @Test
    fun chosenAppLanguageIsKeptAndTheHomeScreenReopens() {
        val picker = Robolectric.buildActivity(AppLanguageSelectionActivity::class.java).setup().get()
        picker.findViewById<RecyclerView>(R.id.rvLanguages).tapItem(1)
        assertEquals("es", context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("MY_PREFS_APP_LANGUAGE", null))
        started(picker, MainActivity::class.java)
    }

    @Test
    fun magnifierCaptureIsListedInItsGallery() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val magnifier = Robolectric.buildActivity(MagnifierActivity::class.java).setup().get()
        magnifier.findViewById<View>(R.id.ivCamera).performClick()
        magnifier.findViewById<View>(R.id.ivGallery).performClick()

        val gallery = Robolectric.buildActivity(MagnifierGalleryActivity::class.java, started(magnifier, MagnifierGalleryActivity::class.java)).setup().get()
        assertEquals(1, gallery.findViewById<RecyclerView>(R.id.rvSaved).adapter!!.itemCount)
    }
}
