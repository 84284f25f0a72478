/*
 * Checks that File Translation reads the text out of four kinds of file and hands it to text
 * translation. The files are a plain text file, a PDF from writePdf, and Word and PowerPoint files
 * built with Apache POI. Each file is written where the picker answers from, then picked through
 * the upload card and awaited until its text shows and loading ends. Translate is then pressed,
 * and the navigation argument is checked after decoding. One HomeActivity serves a whole test,
 * popping back to File Translation between files so every pick starts on the same screen.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.os.Looper
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.answerPicker
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.pickedFile
import com.pelvelix.translator.voice.translate.dictionary.pickedUri
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.until
import com.pelvelix.translator.voice.translate.dictionary.writePdf
import java.time.Duration
import org.apache.poi.xslf.usermodel.SlideLayout
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// a JVM of its own (the text screen it ends on outlives the test); a phone's size: the Home grid shows the feature buttons
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class DocumentPickTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Assigned in openFileTranslation before each test; the helpers read its nav controller to
     * check routes.
     */
    private lateinit var home: HomeActivity

    @Before
    fun openFileTranslation() {
        freshInstallOnline()
        home = compose.openFromHome("File Translation", Screens.FileTranslate.route)
    }

    // the reader's pauses run as the clock moves on
    private fun shown(text: String): Boolean {
        // Each poll moves the main looper on by 100 ms and then lets Compose settle, so repeated
        // calls from until advance the screen step by step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
        // Substring and case-insensitive, so the text is found inside a longer label or in another
        // casing.
        return compose.onAllNodes(hasText(text, substring = true, ignoreCase = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Picks [name] through the upload card (the one control without a label), waits for [text] and presses Translate. */
    private fun pickAndTranslate(name: String, text: String) {
        // hasText("", substring = true) matches any node that has text at all, so the negations
        // keep only clickable nodes with neither text nor a description; filterToOne fails on zero
        // or several.
        compose.onAllNodes(hasClickAction()).filterToOne(!hasText("", substring = true) and !hasContentDescription("", substring = true)).performClick()
        // Answers the picker the click opened with the uri of the file written under this name.
        home.answerPicker(pickedUri(name))
        // Also waiting for "Fetching text" to go away keeps Translate from being pressed while the
        // reader still runs.
        until { shown(text) && !shown("Fetching text") }
        compose.onNodeWithText("Translate").performClick()
        compose.waitForIdle()
        // currentDestination reports the route pattern with its {sltext} placeholder, not the
        // filled-in value.
        assertEquals(Screens.TextAudioTranslate.route + "/{sltext}", home.navHostController.currentDestination?.route)
        // the text goes on in its URL form, with the mark of a document
        assertEquals(text + "\n" + "736573894563784265", Supports.decodeToURLForm(home.navHostController.currentBackStackEntry!!.arguments!!.getString("sltext")!!))
    }

    @Test
    fun aTxtAPdfADocxAndAPptxGiveTheirTextToTextTranslation() {
        pickedFile("note.txt").writeText("Good morning")
        pickAndTranslate("note.txt", "Good morning")
        // Back to File Translation, so the next pickAndTranslate finds the upload card again.
        home.navHostController.popBackStack()

        writePdf("Hello from a PDF", pickedFile("page.pdf"))
        pickAndTranslate("page.pdf", "Hello from a PDF")
        home.navHostController.popBackStack()

        XWPFDocument().use { document ->
            document.createParagraph().createRun().setText("Hello from a document")
            pickedFile("letter.docx").outputStream().use { document.write(it) }
        }
        pickAndTranslate("letter.docx", "Hello from a document")
        home.navHostController.popBackStack()

        XMLSlideShow().use { slides ->
            slides.createSlide(slides.slideMasters[0].getLayout(SlideLayout.TITLE_ONLY)).getPlaceholder(0).text = "Hello from a slide"
            pickedFile("talk.pptx").outputStream().use { slides.write(it) }
        }
        pickAndTranslate("talk.pptx", "Hello from a slide")
    }
}
