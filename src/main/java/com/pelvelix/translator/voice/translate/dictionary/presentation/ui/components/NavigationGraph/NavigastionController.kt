/*
 * Builds the app's navigation graph. It picks a start destination from a remote config value and a
 * flag on TranslateApplication, then registers every screen route with its typed path arguments.
 * View models are created once here and handed to the routes that must share state, such as the
 * image-to-text and object flows. The current app language is collected as Compose state and
 * passed to each destination, so a language change recomposes the graph with the new value. A
 * one-time effect copies the first stored purchase record from the local database into
 * isPurchased.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.NavigationGraph

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel.ObjecttoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.AppLanguageViewModel

@Composable
fun NavController(navController: NavHostController){

    // The context is passed into most routes and is also used to open the database in the effect
    // below.
    val context = LocalContext.current
    // These view models are obtained outside the NavHost, so they belong to the enclosing view
    // model owner rather than to any back stack entry. One instance can then carry state between
    // the destinations that receive it.
    val appLanguageViewModel: AppLanguageViewModel = hiltViewModel()
    // The same instance goes to History and SingleCardView, so a card picked in the history list
    // is still available on the detail screen.
    val singleCardVM: SingleCardVM = hiltViewModel()
    val remoteConfigViewModel : RemoteConfigViewModel = hiltViewModel()
    // This instance is shared by CameraTranslate, Capture and Crop, so an image captured on one
    // screen is still there when the next screen opens.
    val imagetoTextVM : ImagetoTextVM = hiltViewModel()
    // This instance is shared by ObjectTranslate, CropObject and DetectedObjectShower.
    val objecttoTextVM : ObjecttoTextVM = hiltViewModel()

    // Because language is read through collectAsState, each new value recomposes this function and
    // rebuilds every destination lambda with the new appLan.
    val appLan = appLanguageViewModel.language.collectAsState().value


    // This value is null when the remote value itself is null. The branches below treat null
    // differently from 0.
    val  iAPWithTrial= remoteConfigViewModel.iAPWithTrialRemote012.value?.toInt()



    var isPurchased by remember { mutableStateOf(false) }

    // A Unit key makes this effect run once, when the function first enters composition, and not
    // again on later recompositions.
    LaunchedEffect(Unit) {
        val databaseInstance = TranslateDB.getDataBase(context).IAPDao()

        // The count is checked first so that indexing the first row never runs on an empty table.
        val count = databaseInstance.getIAPCount()
        if (count > 0) {
            isPurchased = databaseInstance.getIAP()[0].isPurchased
        }
    }




    // The IAP screen opens first unless remote config turns the trial off (0).
    var startScreen : String =(Screens.Home.route)

    // Worked cases: null with willShowIAP true gives IAPMainRoute, and null with it false keeps
    // Home. 0 always gives Home. Any other value, for example 3, gives IAPMainRoute only when
    // willShowIAP is true.
    if (iAPWithTrial != null) {
        if (iAPWithTrial == 0 ) {
            startScreen = (Screens.Home.route)
        } else {
            if(TranslateApplication.willShowIAP){
                startScreen=(Screens.IAPMainRoute.route)
            } else {
                startScreen=(Screens.Home.route)
            }
        }
    } else {
        if(TranslateApplication.willShowIAP){
            startScreen=(Screens.IAPMainRoute.route)
        }
    }


    // startDestination is taken from startScreen as it stands when this function composes.
    NavHost(navController = navController,
        startDestination = startScreen){


        // A route is used in one of three ways here: Content(it) inside with, a direct call with
        // the back stack entry, or a call that takes the AnimatedContentScope receiver (this)
        // together with the entry (it).
        composable(Screens.Home.route) { with(HomeRouteContent(navController,appLan,context)) { Content(it) } }
        composable(Screens.IAPMainRoute.route){ IapMainRoute(navController)(it) }
        // Each {name} placeholder matches one path segment. Callers append "/true" or "/false" to
        // the base route, and NavType.BoolType parses that segment.
        composable(Screens.ChatLanguageDetail.route+ "/{isSL}",arguments = listOf(navArgument("isSL") {type = NavType.BoolType})) { ChooseLanguagesDestination(navController,appLan,context)(this, it) }
        composable(Screens.OfflineChoose.route){ ChooseLanguageRouteContent(navController,appLan,context)(this, it) }
        composable(Screens.LanguageDetail.route+ "/{isSL}",arguments = listOf(navArgument("isSL") {type = NavType.BoolType})) { ChooseLanguagesRouteContent(navController,appLan,context)(this, it) }
        composable(Screens.LanguageDetail2.route,arguments = listOf(navArgument("isSL") {type = NavType.BoolType})) { ChooseLanguagesOfflineRouteContent(navController,appLan,context)(this, it) }
        composable(Screens.WebTranslate.route){ with(WebTranslateRouteContent(navController,appLan,context)) { Content(it) } }
        composable(Screens.TextAudioTranslate.route + "/{sltext}",arguments = listOf(navArgument("sltext") {type = NavType.StringType})){ with(TextTranslateRouteContent(navController,appLan,context)) { Content(it) } }
        composable(Screens.FileTranslate.route){ FileTranslationDestination(navController,appLan,context,this,it) }
        composable(Screens.CameraTranslate.route){ CameraTranslationDestination(navController,appLan,imagetoTextVM,context,this,it) }
        // isCamera lets the shared image-to-text flow be entered from two sources through one
        // route.
        composable(Screens.Capture.route+ "/{isCamera}",arguments = listOf(navArgument("isCamera") {type = NavType.BoolType})) { ImageToTextDestination(navController,appLan,imagetoTextVM,context,this,it) }
        composable(Screens.PronuScreen.route){ PronunciationContent(navController,appLan,context) }
        composable(Screens.ObjectTranslate.route+ "/{isCamera}",arguments = listOf(navArgument("isCamera") {type = NavType.BoolType})){ ImageToTextRoute(appLan,navController,objecttoTextVM,context)(it) }
        // index must be an integer segment, or the route does not match.
        composable(Screens.History.route+ "/{index}", arguments = listOf(navArgument("index") {type = NavType.IntType})){ HistoryRoute(navController,appLan,singleCardVM,context)(it) }
        composable(Screens.Conversation.route){ with(VoiceConversationRoute(navController,appLan,context)) { invoke(it) } }
        composable(Screens.ChatTranslate.route){ with(AiTranslationRoute(navController,appLan,context)) { invoke(it) } }
        composable(Screens.Robot.route+ "/{id}",arguments = listOf(navArgument("id") {type = NavType.StringType})){ with(ChatRobotRoute(navController,appLan,context)) { invoke(it) } }
        composable(Screens.WebPage.route+ "/{link}",arguments = listOf(navArgument("link") {type = NavType.StringType})){ WebsiteTranslationRoute(navController,appLan,context)(this, it) }
        composable(Screens.Dictionary.route){ DictionaryRoute(navController,appLan,context)(this, it) }
        // isFromHome travels as a path segment, so each caller states whether it came from Home.
        composable(Screens.Pro.route+ "/{isFromHome}",arguments = listOf(navArgument("isFromHome") {type = NavType.BoolType})){ IapRoute(appLan,navController,context)(this, it) }
        composable(Screens.Settings.route){ SettingsRoute(navController,appLan,context)(this, it) }
        composable(Screens.MainCameraButtons.route){ CameraTranslationTopBar(navController,appLan,context)(this, it) }
        composable(Screens.MainHistoryButtons.route){ HistoryTranslationTopBar(navController,appLan,context)(this, it) }
        composable(Screens.MainObjectButtons.route){ ObjectTranslationTopBar(navController,appLan,context)(this, it) }
        // Loader and LoaderNonHome each take a name segment and use different destination content
        // for the same argument.
        composable(Screens.Loader.route+"/{name}",arguments = listOf(navArgument("name") {type = NavType.StringType})){ InterLoaderDestination(appLan,navController,context)(this, it) }
        composable(Screens.LoaderNonHome.route+"/{name}",arguments = listOf(navArgument("name") {type = NavType.StringType})){ InterLoaderNonHomeDestination(appLan,navController,context)(this, it) }
        composable(Screens.Crop.route){ ImageCropDestination(appLan,navController,imagetoTextVM,context)(this, it) }
        composable(Screens.CropObject.route){ ImageCropForObjectDestination(appLan,navController,objecttoTextVM,context)(this, it) }
        composable(Screens.DetectedObjectShower.route){ ObjectTranslateRoute(appLan,navController,objecttoTextVM,context)(this, it) }
        composable(Screens.AppLanguagePicker.route){ AppLanguageRoute(navController,appLan,context)(this, it) }
        // SingleCardView takes no arguments; the card data comes through the shared singleCardVM
        // instead.
        composable(Screens.SingleCardView.route){ HistoryDetailRoute(navController,appLan,context,singleCardVM)(this, it) }
    }
}
