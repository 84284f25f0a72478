package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.answerPicker
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.pickedUri
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.openFromHome
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.waitForText
import com.pelvelix.translator.voice.translate.dictionary.until
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// pictures decoded as they are (the host's own drawing); a phone's size: the Home grid shows the feature buttons
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [DecodingMediaStoreImages::class])
@RunWith(RobolectricTestRunner::class)
class ObjectTranslationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPickedPictureIsCroppedAndItsLabelTranslatedIntoTheChosenLanguage() {
        freshInstallOnline()
        registerBackCamera()
        picture("toy.png")
        val home = compose.openFromHome("Object Translation", Screens.MainObjectButtons.route)
        compose.onNodeWithText("Camera").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        // the gallery button, beside the flip button
        compose.onAllNodesWithContentDescription("Image")[0].performSemanticsAction(SemanticsActions.OnClick)
        home.answerPicker(pickedUri("toy.png"))
        compose.waitForIdle()
        assertEquals(Screens.CropObject.route, home.navHostController.currentDestination?.route)

        compose.onNodeWithText("Crop image").performSemanticsAction(SemanticsActions.OnClick)
        home.answerCropper(pickedUri("toy.png"))
        compose.onNodeWithText("Detect object").performSemanticsAction(SemanticsActions.OnClick)

        // through the loader (no ad fills) to the labels: red covers most of the picture, and is translated into Spanish
        compose.waitForText("Red")
        compose.waitForText("Rojo")
        assertEquals(Screens.DetectedObjectShower.route, home.navHostController.currentDestination?.route)

        // into another language, picked from the screen's language card: the list's view model stores it after a
        // half-second pause and is cleared when the list's exit transition ends, so the Compose clock waits meanwhile
        compose.onNodeWithText("Spanish").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasSetTextAction()).performTextInput("cata")
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Catalan").performSemanticsAction(SemanticsActions.OnClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        until { runBlocking { UserLanguageDataStore.getInstance(home).targetLanguage.first() } == "Catalan" }
        compose.mainClock.autoAdvance = true
        compose.waitForText("Vermell")
    }
}
