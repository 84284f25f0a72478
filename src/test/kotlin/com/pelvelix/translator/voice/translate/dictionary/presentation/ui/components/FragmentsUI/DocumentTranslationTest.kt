/*
 * Checks the File Translation screen's length check on its own. Text is set straight on
 * DocumentViewModel, skipping the file reader. The screen then asks whether to keep the first 4800
 * characters, and answering Yes shortens the model's text and leaves Translate on screen.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DocumentViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// a phone's size: the Home grid shows the feature buttons
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class DocumentTranslationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var home: HomeActivity

    @Before
    fun openFileTranslation() {
        freshInstallOnline()
        home = compose.openFromHome("File Translation", Screens.FileTranslate.route)
    }

    @Test
    fun aTextOver4850CharactersAsksToKeepTheFirst4800() {
        // the reader already cuts a file at 4800 characters; the screen checks what it is handed
        val model = ViewModelProvider(home.navHostController.currentBackStackEntry!!)[DocumentViewModel::class.java]
        // 5000 characters is above the 4850 that brings up the question.
        model.documentText.value = Result.success("a".repeat(5000))
        compose.onNodeWithText("Yes").performClick()
        compose.waitForIdle()
        // Yes keeps 4800 of the 5000 characters, in the model itself.
        assertEquals(4800, model.documentText.value!!.getOrThrow()!!.length)
        compose.onNodeWithText("Translate").assertExists()
    }
}
