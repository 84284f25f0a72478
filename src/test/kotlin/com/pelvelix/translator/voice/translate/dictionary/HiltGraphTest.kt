/*
 * Tests the app's Hilt graph under Robolectric. Each test starts the manifest providers and a
 * HiltHostActivity, then gets view models through ViewModelProvider on that activity. One test
 * checks that the application's component is the generated SingletonC. It also checks that a
 * factory with no fallback builds each of the 24 listed view models as its exact class. The other
 * tests drive TranslateViewModel, ThemeCheckingViewModel and RemoteConfigViewModel through one
 * call each and wait until their state shows the expected value.
 */
package com.pelvelix.translator.voice.translate.dictionary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.AdViewModel
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.AdViewModel2
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.BigAdViewModel
import com.pelvelix.translator.voice.translate.dictionary.Ads.AdsVM.CollViewModel
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication_HiltComponents
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel.OfflineTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModel
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModelForMain
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.TranslateUiState
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.AppLanguageViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.CameraActivityLiveCaptureViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DictVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.DocumentViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ImageToTextViewmodel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectDetectionViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVMForConversation
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.TranslateViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot.GeminiViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph.SingleCardVM
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltGraphTest {
    @get:Rule
    val standIns = StandInServersRule()

    private lateinit var host: HiltHostActivity

    @Before
    fun start() {
        startManifestProviders()
        // setup() runs the activity through create, start and resume, so Hilt injection and the
        // view model store exist before any test body runs.
        host = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
    }

    /** As a screen takes it: hiltViewModel() / by viewModels() in a Hilt activity. */
    private inline fun <reified T : ViewModel> screenViewModel(): T = ViewModelProvider(host)[T::class.java]

    @Test
    fun everyViewModelComesFromTheGraph() {
        val app = ApplicationProvider.getApplicationContext<TranslateApplication>()
        assertTrue(app.generatedComponent() is TranslateApplication_HiltComponents.SingletonC)
        // no fallback to a plain constructor call: a view model the graph can't make fails here
        val graphOnly = HiltViewModelFactory.createInternal(host, object : ViewModelProvider.Factory {})
        // The host's default creation extras give the factories the saved-state and argument data
        // a SavedStateHandle is built from.
        val provider = ViewModelProvider(host.viewModelStore, graphOnly, host.defaultViewModelCreationExtras)
        // Each class is requested and must come back as exactly that class. A binding that hands
        // out a subclass or another type fails the assertEquals as well.
        listOf(
            AdViewModel::class, AdViewModel2::class, BigAdViewModel::class, CollViewModel::class,
            AppLanguageViewModel::class, CameraActivityLiveCaptureViewModel::class, DictVM::class,
            DocumentViewModel::class, GeminiViewModel::class, IAPViewModel::class, IAPViewModelForMain::class,
            ImageToTextViewmodel::class, ImagetoTextVM::class, ObjectDetectionViewModel::class,
            ObjectTranslateVM::class, ObjecttoTextVM::class, OfflineTranslateVM::class,
            RemoteConfigViewModel::class, SLTLDataStoreVM::class, SLTLDataStoreVMForConversation::class,
            SingleCardVM::class, ThemeCheckingViewModel::class, TranslateViewModel::class, UserViewModel::class
        ).forEach { assertEquals(it.java, provider[it.java].javaClass) }
        // This shows the repository was injected into TranslateViewModel, not only that the object
        // was built.
        assertNotNull(provider[TranslateViewModel::class.java].translateRepo)
    }

    @Test
    fun translationMovesFromIdleToTheStandInsTranslation() {
        val translateVM = screenViewModel<TranslateViewModel>()
        // A fresh view model starts Idle. translateUrl then requests en to es, and the state is
        // polled until it is Success, whose text must match exactly.
        assertEquals(TranslateUiState.Idle, translateVM.uiState.value)
        translateVM.translateUrl("en", "es", "The house is big.", 0, host)
        until { translateVM.uiState.value is TranslateUiState.Success }
        assertEquals(TranslateUiState.Success("La casa es grande."), translateVM.uiState.value)
    }

    @Test
    fun themeIsStoredAndReadBack() {
        val themeVM = screenViewModel<ThemeCheckingViewModel>()
        // The theme value 2 is written through the view model and must come back through its theme
        // state.
        themeVM.changeTheme(2)
        until { themeVM.theme.value == 2 }
    }

    @Test
    fun remoteConfigGivesTheDefaults() {
        val configVM = screenViewModel<RemoteConfigViewModel>()
        // counter is awaited first so the defaults are in place. The remaining keys are then read
        // without waiting, each value as a string.
        until { configVM.getJsonForKey("counter").value == "3" }
        assertEquals("1", configVM.getJsonForKey("IAPWithTrialRemote012").value)
        assertEquals("false", configVM.getJsonForKey("inter_on_text_translation").value)
        // This is only a substring check: the Home native banner's JSON must contain "OFF", quotes
        // included, whatever else it holds.
        assertTrue(configVM.getJsonForKey("screen_1_home_screen_native_banner").value.contains("\"OFF\""))
    }
}
