package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import android.net.Uri
import android.os.Environment
import androidx.camera.core.TorchState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.lifecycle.ViewModelProvider
import com.pelvelix.translator.voice.translate.dictionary.pickedFile
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.waitForText
import java.io.File
import org.junit.After
import org.junit.Before
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import com.pelvelix.translator.voice.translate.dictionary.answerPicker
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.repo.DataStoreRepo
import com.pelvelix.translator.voice.translate.dictionary.di.HiltModules.dataStore
import com.pelvelix.translator.voice.translate.dictionary.pickedUri
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.freshInstallOnline
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.openFromHome
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.textImage
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// pictures decoded as they are (the host's own drawing); a phone's size: the Home grid shows the feature buttons
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [DecodingMediaStoreImages::class])
@RunWith(RobolectricTestRunner::class)
class CameraTranslationTest {
    @get:Rule
    val servers = StandInServersRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var home: HomeActivity

    @Before
    fun freshInstallWithACamera() {
        freshInstallOnline()
        registerBackCamera()
    }

    // CameraX is the process's, and this JVM runs the next test with a camera of its own
    @After
    fun shutDownCameraX() {
        val shutDown = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync()
        until { shutDown.isDone }
    }

    /** Home -> Camera Translation -> [card]: the capture screen, once its camera is open. */
    private fun openCapture(card: String) {
        home = compose.openFromHome("Camera Translation", Screens.MainCameraButtons.route)
        compose.onNodeWithText(card).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(Screens.Capture.route + "/{isCamera}", home.navHostController.currentDestination?.route)
        val provider = ProcessCameraProvider.getInstance(home).get()
        until { compose.waitForIdle(); provider.availableCameraInfos.single().cameraState.value?.type == CameraState.Type.OPEN }
    }

    @Test
    fun aPickedPictureIsCroppedReadAndTranslated() {
        picture("sign.png", "Hello world")
        openCapture("Camera")

        // the gallery button, beside the flip button
        compose.onAllNodesWithContentDescription("Image")[0].performSemanticsAction(SemanticsActions.OnClick)
        home.answerPicker(pickedUri("sign.png"))
        compose.waitForIdle()
        assertEquals(Screens.Crop.route, home.navHostController.currentDestination?.route)
        home.answerCropper(pickedUri("sign.png"))

        // into Spanish, picked from the crop screen's language card
        compose.onNodeWithText("Bhojpuri").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasSetTextAction()).performTextInput("span")
        // the list's view model stores the pick, and is cleared when the list's exit transition ends: the
        // Compose clock waits until the pick is stored
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Spanish").performSemanticsAction(SemanticsActions.OnClick)
        val spanish = DataForCompose.allLanguagesData.indexOfFirst { it.name == "Spanish" }
        until { runBlocking { DataStoreRepo(home.dataStore).offlineLangFlow.first() } == spanish }
        compose.mainClock.autoAdvance = true
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        until {
            compose.waitForIdle()
            compose.onNodeWithContentDescription("Copy Text").performSemanticsAction(SemanticsActions.OnClick)
            clipboard.primaryClip?.getItemAt(0)?.text?.isNotEmpty() == true
        }
        assertEquals("Hola Mundo", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theShuttersPhotoShowsAsTheThumbnailThatOpensTheCrop() {
        openCapture("Camera")
        compose.onAllNodesWithContentDescription("Image")[1].performSemanticsAction(SemanticsActions.OnClick)
        // the host's camera gives no frame: the photo the capture would save, in the folder it saves to
        val photo = File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "captured/sign.png")
        picture("sign.png", "Hello world")
        pickedFile("sign.png").copyTo(photo)
        // the folder is read again a second after the shutter
        compose.mainClock.advanceTimeBy(1000)
        val thumbnail = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        until { compose.waitForIdle(); compose.onAllNodes(thumbnail).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(thumbnail).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(Screens.Crop.route, home.navHostController.currentDestination?.route)
        assertEquals(Uri.fromFile(photo), ViewModelProvider(home)[ImagetoTextVM::class.java].imageURI.value)
        home.answerCropper(Uri.fromFile(photo))
    }

    @Test
    fun liveTranslationRunsOnTheCameraWithItsFlash() {
        openCapture("Live")
        compose.onNodeWithContentDescription("Toggle Flash").performSemanticsAction(SemanticsActions.OnClick)
        val camera = ProcessCameraProvider.getInstance(home).get().availableCameraInfos.single()
        until { compose.waitForIdle(); camera.torchState.value == TorchState.ON }
    }

    @Test
    fun theGalleryScreenShowsThePicturesTextForTranslation() {
        picture("sign.png", "Hello world")
        home = compose.startHome()
        ViewModelProvider(home)[ImagetoTextVM::class.java].changeImageUri(pickedUri("sign.png"))
        // no control of the app opens this screen: its route is taken as it stands in the graph
        home.navHostController.navigate(Screens.CameraTranslate.route)
        compose.waitForText("Hello world")
        compose.onNodeWithText("Translate").performSemanticsAction(SemanticsActions.OnClick)
        // the text screen translates a carried text on entry only when the source language was read before the
        // target: its Translate button does it either way
        assertEquals(Screens.TextAudioTranslate.route + "/{sltext}", home.navHostController.currentDestination?.route)
        compose.onNode(hasText("Translate") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("Hola Mundo")
    }

    @Test
    fun aLiveFrameIsReadAndItsTranslationDrawnOverThePreview() {
        // Spanish, picked and downloaded on an earlier visit
        runBlocking { DataStoreRepo(RuntimeEnvironment.getApplication().dataStore).saveOfflineLiveLanguage(DataForCompose.offLineTranslationLanguagesData.indexOfFirst { it.name == "Spanish" }) }
        openCapture("Live")
        listOf("en", "es").forEach { RemoteModelManager.getInstance().download(TranslateRemoteModel.Builder(it).build(), DownloadConditions.Builder().build()) }
        // the host's camera gives no frame: one is handed to the analyzer the screen bound, as CameraX hands it
        val provider = ProcessCameraProvider.getInstance(home).get()
        val cameras = provider.field("lifecycleCameraProvider").field("lifecycleCameraRepository").call("getLifecycleCameras") as Collection<*>
        val analysis = cameras.flatMap { it!!.call("getUseCases") as List<*> }.filterIsInstance<ImageAnalysis>().single()
        val analyzer = analysis.field("mSubscribedAnalyzer") as ImageAnalysis.Analyzer
        analyzer.analyze(JpegFrame(frame("Hello world")))

        // the translation, drawn in the place of the text
        until {
            compose.waitForIdle()
            val screen = home.window.decorView
            val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
            val read = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(InputImage.fromBitmap(shot, 0))
            until { read.isComplete }
            read.result.text.contains("Hola Mundo")
        }
    }
}

/** CameraX's own members the test reaches the bound analyzer through. */
private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
private fun Any.call(name: String): Any = javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this)

/** A 720x1280 frame, the size the live screen lays its boxes out for: [text] large in its middle, as a JPEG. */
private fun frame(text: String): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(textImage(text, 720, 1280, 96, 680), "jpg", it) }.toByteArray()

/** A camera frame of one JPEG plane, upright, as an analyzer gets it. */
@OptIn(ExperimentalGetImage::class)
private class JpegFrame(private val jpeg: ByteArray) : ImageProxy {
    private val image = object : Image() {
        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = 720
        override fun getHeight() = 1280
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })
        override fun close() {}
    }

    override fun close() {}
    override fun getCropRect() = Rect(0, 0, 720, 1280)
    override fun setCropRect(rect: Rect?) {}
    override fun getFormat() = ImageFormat.JPEG
    override fun getHeight() = 1280
    override fun getWidth() = 720
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
    override fun getImage() = image
    override fun getImageInfo(): ImageInfo = object : ImageInfo {
        override fun getTagBundle() = TagBundle.emptyBundle()
        override fun getTimestamp() = 0L
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
}
