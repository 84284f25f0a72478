/*
 * Mirrors Firebase Remote Config entries into state flows that UI code can observe. Most of these
 * entries are numeric or boolean settings, keyed by ad slot or screen names. Each private
 * MutableStateFlow is seeded from the injected config when the view model is built. The init block
 * then applies defaults and settings and starts one fetch-and-activate. If that fetch succeeds,
 * the completion listener re-reads every key and pushes the values into the matching flows. On
 * failure, only counter changes. getJsonForKey reads any other key once, outside this refresh
 * path.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedVM

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.pelvelix.translator.voice.translate.dictionary.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model with the FirebaseRemoteConfig instance supplied by the injection
 * graph. Every read, setting and fetch in this class goes through that one instance.
 */
@HiltViewModel
class RemoteConfigViewModel @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig // Inject Remote Config
) : ViewModel() {

    // StateFlows for Remote Config values
    private val _counter = MutableStateFlow<Long?>(remoteConfig.getLong("counter"))
    /**
     * Kotlin runs property initializers before the init block, so every seed value is read before
     * setDefaultsAsync below is called. These starting values come from whatever the injected
     * config holds at that moment. For a key with no value, getLong gives 0 and getBoolean gives
     * false.
     */
    private val _exitLong = MutableStateFlow<Long?>(remoteConfig.getLong("exitScreenNative"))
    private val _IAPWithTrialRemote012 = MutableStateFlow<Long?>(remoteConfig.getLong("IAPWithTrialRemote012"))
    private val _File_translation_native = MutableStateFlow<Long?>(remoteConfig.getLong("File_translation_native"))
    private val _object_translation_banner = MutableStateFlow<Long?>(remoteConfig.getLong("object_translation_banner"))
    /**
     * The String flows are declared non-null but are exposed as StateFlow<String?> below.
     * Covariance permits this, and the refresh never writes null into them.
     */
    private val _collapsibleBottomId = MutableStateFlow<String>(remoteConfig.getString("collapsibleBottomId"))
    private val _collapsibleTopId = MutableStateFlow<String>(remoteConfig.getString("collapsibleTopId"))
    private val _cam_translation_banner = MutableStateFlow<Long?>(remoteConfig.getLong("cam_translation_banner"))
    private val _appOpenInterstitialSplash = MutableStateFlow<Long?>(remoteConfig.getLong("appOpenInterstitialSplash"))
    private val _homeNativeTop = MutableStateFlow<Long?>(remoteConfig.getLong("homeNativeTop"))
    /**
     * Some remote keys differ from their property names: after_splash_app_open_ad backs
     * _afterSplashAppOpen and home_native backs _homeNative. Renaming a property must leave the
     * string key unchanged, both here and in fetchRemoteConfig.
     */
    private val _afterSplashAppOpen = MutableStateFlow<Boolean>(remoteConfig.getBoolean("after_splash_app_open_ad"))
    private val _homeNative = MutableStateFlow<Boolean>(remoteConfig.getBoolean("home_native"))
    private val _text_translation_native = MutableStateFlow<Long?>(remoteConfig.getLong("text_translation_native"))
    private val _website_translation_native = MutableStateFlow<Long?>(remoteConfig.getLong("website_translation_native"))
    private val _transcribe_translation_native = MutableStateFlow<Long?>(remoteConfig.getLong("transcribe_translation_native"))
    private val _gemini_banner = MutableStateFlow<Long?>(remoteConfig.getLong("gemini_banner"))
    private val _Ai_translation_banner = MutableStateFlow<Long?>(remoteConfig.getLong("Ai_translation_banner"))
    private val _dictionary_banner = MutableStateFlow<Long?>(remoteConfig.getLong("dictionary_banner"))
    private val _ai_translation_native = MutableStateFlow<Boolean>(remoteConfig.getBoolean("ai_translation_native"))
    private val _inter_on_ai_translation = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_ai_translation"))
    private val _inter_on_ask_google_ai = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_ask_google_ai"))
    private val _inter_on_camera_translation = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_camera_translation"))
    private val _inter_on_dictionary = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_dictionary"))
    private val _inter_on_file_translation = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_file_translation"))
    private val _inter_on_object_translation = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_object_translation"))
    private val _inter_on_settings = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_settings"))
    private val _inter_on_text_translation = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_text_translation"))
    private val _inter_on_transcribe = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_transcribe"))
    private val _inter_on_translation_history = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_translation_history"))
    private val _inter_on_voice_conversation = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_voice_conversation"))
    private val _inter_on_website_translation = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_website_translation"))
    private val _Hostory_Native_Ad = MutableStateFlow<Boolean>(remoteConfig.getBoolean("Hostory_Native_Ad"))
    private val _inter_on_scan_text = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_scan_text"))
    private val _inter_on_file_translate_button = MutableStateFlow<Boolean>(remoteConfig.getBoolean("inter_on_file_translate_button"))



    // Public StateFlows to observe in UI
    val counter: StateFlow<Long?> get() = _counter
    /**
     * Each getter returns its backing flow typed as a read-only StateFlow, so code outside this
     * class sees only that interface. All writes happen in fetchRemoteConfig.
     */
    val exitLong: StateFlow<Long?> get() = _exitLong
    val iAPWithTrialRemote012: StateFlow<Long?> get() = _IAPWithTrialRemote012
    val file_translation_native: StateFlow<Long?> get() = _File_translation_native
    val object_translation_banner: StateFlow<Long?> get() = _object_translation_banner
    /**
     * Exposed as nullable although the backing flow holds a non-null String, so collectors handle
     * a null case that this class never produces.
     */
    val collapsibleBottomId: StateFlow<String?> get() = _collapsibleBottomId
    val collapsibleTopId: StateFlow<String?> get() = _collapsibleTopId
    val cam_translation_banner: StateFlow<Long?> get() = _cam_translation_banner
    val appOpenInterstitialSplash : StateFlow<Long?> get() = _appOpenInterstitialSplash
    val homeNativeTop: StateFlow<Long?> get() = _homeNativeTop
    val afterSplashAppOpen: StateFlow<Boolean> get() = _afterSplashAppOpen
    val homeNAtive: StateFlow<Boolean> get() = _homeNative
    val text_translation_native: StateFlow<Long?> get() = _text_translation_native
    val website_translation_native: StateFlow<Long?> get() = _website_translation_native
    val transcribe_translation_native: StateFlow<Long?> get() = _transcribe_translation_native
    val gemini_banner: StateFlow<Long?> get() = _gemini_banner
    val ai_translation_banner: StateFlow<Long?> get() = _Ai_translation_banner
    val dictionary_banner: StateFlow<Long?> get() = _dictionary_banner
    val ai_translation_native: StateFlow<Boolean> get() = _ai_translation_native
    val inter_on_ai_translation: StateFlow<Boolean> get() = _inter_on_ai_translation
    val inter_on_ask_google_ai: StateFlow<Boolean> get() = _inter_on_ask_google_ai
    val inter_on_camera_translation: StateFlow<Boolean> get() = _inter_on_camera_translation
    val inter_on_dictionary: StateFlow<Boolean> get() = _inter_on_dictionary
    val inter_on_file_translation: StateFlow<Boolean> get() = _inter_on_file_translation
    val inter_on_object_translation: StateFlow<Boolean> get() = _inter_on_object_translation
    val inter_on_settings: StateFlow<Boolean> get() = _inter_on_settings
    val inter_on_text_translation: StateFlow<Boolean> get() = _inter_on_text_translation
    val inter_on_transcribe: StateFlow<Boolean> get() = _inter_on_transcribe
    val inter_on_translation_history: StateFlow<Boolean> get() = _inter_on_translation_history
    val inter_on_voice_conversation: StateFlow<Boolean> get() = _inter_on_voice_conversation
    val inter_on_website_translation: StateFlow<Boolean> get() = _inter_on_website_translation
    val hostory_Native_Ad: StateFlow<Boolean> get() = _Hostory_Native_Ad
    val inter_on_scan_text: StateFlow<Boolean> get() = _inter_on_scan_text
    val inter_on_file_translate_button: StateFlow<Boolean> get() = _inter_on_file_translate_button

    /**
     * Reads the current value for any key and wraps it in a fresh flow on each call. The flow is
     * not stored, and fetchRemoteConfig never writes to it. It therefore keeps the value seen at
     * call time even after a later fetch activates new data. A call made before the first fetch
     * completes gets whatever the config holds then.
     */
    fun getJsonForKey(key: String) : MutableStateFlow<String> {

        val jsonString = MutableStateFlow(remoteConfig.getString(key))

        return jsonString

    }


    /**
     * Runs after all the property initializers above. The two Async setters return tasks that are
     * not awaited, so the fetch starts without waiting for the defaults or settings to finish
     * applying.
     */
    init {
        val configSettings = remoteConfigSettings {
            // Allows a real network fetch at most once every 2 seconds. Within that window,
            // fetchAndActivate can complete from cached values instead.
            minimumFetchIntervalInSeconds = 2
        }

        // Loads in-app defaults from the remote_config_defaults XML resource; they apply to any
        // key with no fetched value.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Called last in init, so every flow already exists when the completion listener writes to
        // it.
        fetchRemoteConfig() // Fetch config when ViewModel is initialized
    }

    /**
     * The coroutine only registers a Task listener and returns at once. The listener runs later,
     * on the main thread by default, and copies each remote key into its flow.
     */
    private fun fetchRemoteConfig() {
        viewModelScope.launch {
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Each key is read from the activated config and assigned to its flow.
                    // StateFlow drops an assignment equal to its current value: if counter holds 3
                    // and the fetch returns 3, collectors see no new emission. A successful task
                    // does not mean new values were activated, so this block may reassign
                    // unchanged values.
                    val updatedValue = remoteConfig.getLong("counter")
                    _counter.value = updatedValue

                    val exit = remoteConfig.getLong("exitScreenNative")
                    _exitLong.value = exit

                    // The top and bottom collapsible ids follow the same rule: these String flows
                    // emit only when the text actually changes.
                    val collapTop = remoteConfig.getString("collapsibleTopId")
                    _collapsibleTopId.value = collapTop

                    val collapBottom = remoteConfig.getString("collapsibleBottomId")
                    _collapsibleBottomId.value = collapBottom

                    val camtranslation = remoteConfig.getLong("cam_translation_banner")
                    _cam_translation_banner.value = camtranslation

                    val appOpenInterstitialSplash = remoteConfig.getLong("appOpenInterstitialSplash")
                    _appOpenInterstitialSplash.value = appOpenInterstitialSplash

                    val afterSplashAppOpen = remoteConfig.getBoolean("after_splash_app_open_ad")
                    _afterSplashAppOpen.value = afterSplashAppOpen

                    val homeNAtiveBottom = remoteConfig.getBoolean("home_native")
                    _homeNative.value = homeNAtiveBottom

                    val textTranslationNative = remoteConfig.getLong("text_translation_native")
                    _text_translation_native.value = textTranslationNative

                    val websiteTranslationNative = remoteConfig.getLong("website_translation_native")
                    _website_translation_native.value = websiteTranslationNative

                    val transcribeTranslationtNative = remoteConfig.getLong("transcribe_translation_native")
                    _transcribe_translation_native.value = transcribeTranslationtNative

                    val geminiBanner = remoteConfig.getLong("gemini_banner")
                    _gemini_banner.value = geminiBanner

                    val aiTransBanner = remoteConfig.getLong("Ai_translation_banner")
                    // Writes Ai_translation_banner to the debug log before storing it. The log
                    // reads the key a second time rather than reusing aiTransBanner.
                    Log.d("sdghjsahdvahefb", "fetchRemoteConfig: "+remoteConfig.getLong("Ai_translation_banner"))
                    _Ai_translation_banner.value = aiTransBanner

                    val aiTranslationNative = remoteConfig.getBoolean("ai_translation_native")
                    _ai_translation_native.value = aiTranslationNative

                    val dictionaryBanner = remoteConfig.getLong("dictionary_banner")
                    _dictionary_banner.value = dictionaryBanner

                    val ObjectTranslationBanner = remoteConfig.getLong("object_translation_banner")
                    _object_translation_banner.value = ObjectTranslationBanner

                    val fileTranslationNative = remoteConfig.getLong("File_translation_native")
                    _File_translation_native.value = fileTranslationNative

                    val interOnAITranslation = remoteConfig.getBoolean("inter_on_ai_translation")
                    _inter_on_ai_translation.value = interOnAITranslation

                    val interOnAskGoogleAI = remoteConfig.getBoolean("inter_on_ask_google_ai")
                    _inter_on_ask_google_ai.value = interOnAskGoogleAI

                    val interOnCameraTranslation = remoteConfig.getBoolean("inter_on_camera_translation")
                    _inter_on_camera_translation.value = interOnCameraTranslation

                    val interOnDictionary = remoteConfig.getBoolean("inter_on_dictionary")
                    _inter_on_dictionary.value = interOnDictionary

                    val interOnFileTranslation = remoteConfig.getBoolean("inter_on_file_translation")
                    _inter_on_file_translation.value = interOnFileTranslation

                    val interOnObjectTranslation = remoteConfig.getBoolean("inter_on_object_translation")
                    _inter_on_object_translation.value = interOnObjectTranslation

                    val interOnSettings = remoteConfig.getBoolean("inter_on_settings")
                    _inter_on_settings.value = interOnSettings

                    val interOnTextTranslation = remoteConfig.getBoolean("inter_on_text_translation")
                    _inter_on_text_translation.value = interOnTextTranslation

                    val interOnTranscribe = remoteConfig.getBoolean("inter_on_transcribe")
                    _inter_on_transcribe.value = interOnTranscribe

                    val interOnTranslationHistory = remoteConfig.getBoolean("inter_on_translation_history")
                    _inter_on_translation_history.value = interOnTranslationHistory

                    val interOnVoiceConversation = remoteConfig.getBoolean("inter_on_voice_conversation")
                    _inter_on_voice_conversation.value = interOnVoiceConversation

                    val interOnWebsiteTranslation = remoteConfig.getBoolean("inter_on_website_translation")
                    _inter_on_website_translation.value = interOnWebsiteTranslation

                    val hostotyNativeAd = remoteConfig.getBoolean("Hostory_Native_Ad")
                    _Hostory_Native_Ad.value = hostotyNativeAd

                    val interOnSacnText = remoteConfig.getBoolean("inter_on_scan_text")
                    _inter_on_scan_text.value = interOnSacnText


                    val interOnFileTranslateButton = remoteConfig.getBoolean("inter_on_file_translate_button")
                    _inter_on_file_translate_button.value = interOnFileTranslateButton

                    // homeNativeTop and IAPWithTrialRemote012 are refreshed last, in the same
                    // listener call as every other key. A new key needs both a seed property above
                    // and a read here, or its flow never changes after construction.
                    val homeNAtiveTop = remoteConfig.getLong("homeNativeTop")
                    _homeNativeTop.value = homeNAtiveTop

                    val iapwithTrial = remoteConfig.getLong("IAPWithTrialRemote012")
                    _IAPWithTrialRemote012.value = iapwithTrial


                } else {
                    // On a failed fetch, only counter is set to null; every other flow keeps its
                    // seeded or earlier value. A null counter is therefore the only sign of
                    // failure that observers can see.
                    _counter.value = null
                }
            }
        }
    }
}
