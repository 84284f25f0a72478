/*
 * Each object holds one fixed route string. InterNewAd navigates with Home's route and pops with
 * LoaderNonHome's route plus "/{name}", so those strings must match the patterns the graph
 * registers.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.datasource

/**
 * The destinations of the navigation graph. Routes with an argument take it as a further path
 * segment ("/{isSL}", "/{name}", ...), added where the graph and the callers build them.
 */
sealed class Screens(val route: String) {
    object AppLanguagePicker : Screens("app_language_picker")
    object CameraTranslate : Screens("camera_translate")
    object Capture : Screens("capture")
    object ChatLanguageDetail : Screens("chat_language_detail")
    object ChatTranslate : Screens("chat_translate")
    object Conversation : Screens("conversation")
    object Crop : Screens("crop")
    object CropObject : Screens("crop_object")
    object DetectedObjectShower : Screens("detected_object_shower")
    object Dictionary : Screens("dictionary")
    object FileTranslate : Screens("file_translate")
    object History : Screens("history")
    /**
     * InterNewAd falls back to this route when the graph has no node for the requested name.
     */
    object Home : Screens("home")
    object IAPMainRoute : Screens("iap_main")
    object LanguageDetail : Screens("language_detail")
    /**
     * This route alone already carries its argument placeholder, so callers fill in {isSL} instead
     * of appending a segment.
     */
    object LanguageDetail2 : Screens("language_detail_2/{isSL}")
    /**
     * Per ButtonsData, this route carries the feature label taken from a Home cell's imageName.
     */
    object Loader : Screens("loader")
    /**
     * InterNewAd pops this route plus "/{name}" inclusively, so the loader leaves the back stack.
     */
    object LoaderNonHome : Screens("loader_non_home")
    object MainCameraButtons : Screens("main_camera_buttons")
    object MainHistoryButtons : Screens("main_history_buttons")
    object MainObjectButtons : Screens("main_object_buttons")
    object ObjectTranslate : Screens("object_translate")
    object OfflineChoose : Screens("offline_choose")
    object Pro : Screens("pro")
    object PronuScreen : Screens("pronunciation")
    object Robot : Screens("robot")
    object Settings : Screens("settings")
    object SingleCardView : Screens("single_card_view")
    object TextAudioTranslate : Screens("text_audio_translate")
    object WebPage : Screens("web_page")
    object WebTranslate : Screens("web_translate")
}
