package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.answerPicker
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.pickedUri
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.waitForText
import com.pelvelix.translator.voice.translate.dictionary.startHome
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
    fun aPickedPictureIsCroppedAndItsLabelTranslated() {
        freshInstallOnline()
        registerBackCamera()
        picture("toy.png")
        val home = compose.startHome()
        compose.onNodeWithText("Object Translation").performSemanticsAction(SemanticsActions.OnClick)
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
    }
}
