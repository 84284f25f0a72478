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

    val context = LocalContext.current
    val appLanguageViewModel: AppLanguageViewModel = hiltViewModel()
    // These view models are created here, outside any destination, so every screen given one (e.g.
    // CameraTranslate, Capture and Crop with imagetoTextVM) shares one instance rather than
    // getting one per back-stack entry.
    val singleCardVM: SingleCardVM = hiltViewModel()
    val remoteConfigViewModel : RemoteConfigViewModel = hiltViewModel()
    val imagetoTextVM : ImagetoTextVM = hiltViewModel()
    val objecttoTextVM : ObjecttoTextVM = hiltViewModel()

    // Collected as state, so a language change recomposes the graph and passes the new appLan to
    // every screen.
    val appLan = appLanguageViewModel.language.collectAsState().value


    // Null until remote config supplies a value; the null branch below then decides by the local
    // flag alone.
    val  iAPWithTrial= remoteConfigViewModel.iAPWithTrialRemote012.value?.toInt()



    var isPurchased by remember { mutableStateOf(false) }

    // Keyed on Unit, so the database read runs once when this enters composition, off the main
    // composition pass.
    LaunchedEffect(Unit) {
        val databaseInstance = TranslateDB.getDataBase(context).IAPDao()

        val count = databaseInstance.getIAPCount()
        // Guards the [0] lookup, which would throw on an empty table; isPurchased stays false
        // then.
        if (count > 0) {
            // Only the first row is read, even when several exist.
            isPurchased = databaseInstance.getIAP()[0].isPurchased
        }
    }




    // The IAP screen opens first unless remote config turns the trial off (0).
    var startScreen : String =(Screens.Home.route)

    // Net effect: Home when the remote value is 0, otherwise the IAP screen only while
    // TranslateApplication.willShowIAP is set.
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


    NavHost(navController = navController,
        startDestination = startScreen){


        composable(Screens.Home.route) { HomeScreen(navController,appLan,context)}
        composable(Screens.IAPMainRoute.route){ IAPMainScreen(navController)}
        // The "{isSL}" placeholder must match the navArgument name; navigate with the route plus
        // "/true" or "/false" for BoolType to parse.
        composable(Screens.ChatLanguageDetail.route+ "/{isSL}",arguments = listOf(navArgument("isSL") {type = NavType.BoolType})) { ChatLanguageDetailScreen(navController,appLan,context)}
        composable(Screens.OfflineChoose.route){ OfflineChooseScreen(navController,appLan,context)}
        composable(Screens.LanguageDetail.route+ "/{isSL}",arguments = listOf(navArgument("isSL") {type = NavType.BoolType})) { LanguageDetailScreen(navController,appLan,context)}
        composable(Screens.LanguageDetail2.route,arguments = listOf(navArgument("isSL") {type = NavType.BoolType})) { LanguageDetail2Screen(navController,appLan,context)}
        composable(Screens.WebTranslate.route){ WebTranslateScreen(navController,appLan,context)}
        composable(Screens.TextAudioTranslate.route + "/{sltext}",arguments = listOf(navArgument("sltext") {type = NavType.StringType})){ TextAudioTranslateScreen(navController,appLan,context)}
        composable(Screens.FileTranslate.route){ FileTranslateScreen(navController,appLan,context)}
        composable(Screens.CameraTranslate.route){ CameraTranslateScreen(navController,appLan,imagetoTextVM,context)}
        // Capture shares imagetoTextVM with CameraTranslate and Crop, so results carry between
        // those screens.
        composable(Screens.Capture.route+ "/{isCamera}",arguments = listOf(navArgument("isCamera") {type = NavType.BoolType})) { CaptureScreen(appLan,navController,imagetoTextVM,context)}
        composable(Screens.PronuScreen.route){ PronuScreen(navController,appLan,context)}
        composable(Screens.ObjectTranslate.route+ "/{isCamera}",arguments = listOf(navArgument("isCamera") {type = NavType.BoolType})){ ObjectTranslateScreen(appLan,navController,objecttoTextVM,context)}
        // IntType, so a non-numeric segment such as "/abc" fails to match this route.
        composable(Screens.History.route+ "/{index}", arguments = listOf(navArgument("index") {type = NavType.IntType})){ HistoryScreen(navController,appLan,singleCardVM,context)}
        composable(Screens.Conversation.route){ ConversationScreen(navController,appLan,context)}
        composable(Screens.ChatTranslate.route){ ChatTranslateScreen(navController,appLan,context)}
        composable(Screens.Robot.route+ "/{id}",arguments = listOf(navArgument("id") {type = NavType.StringType})){ RobotScreen(navController,appLan,context)}
        // A link is one path segment, so any "/" inside it must be URL-encoded before navigating.
        composable(Screens.WebPage.route+ "/{link}",arguments = listOf(navArgument("link") {type = NavType.StringType})){ WebPageScreen(navController,appLan,context)}
        composable(Screens.Dictionary.route){ DictionaryScreen(navController,appLan,context)}
        composable(Screens.Pro.route+ "/{isFromHome}",arguments = listOf(navArgument("isFromHome") {type = NavType.BoolType})){ ProScreen(appLan,navController,context)}
        composable(Screens.Settings.route){ SettingsScreen(navController,appLan,context)}
        composable(Screens.MainCameraButtons.route){ MainCameraButtonsScreen(navController,appLan,context)}
        composable(Screens.MainHistoryButtons.route){ MainHistoryButtonsScreen(navController,appLan,context)}
        composable(Screens.MainObjectButtons.route){ MainObjectButtonsScreen(navController,appLan,context)}
        composable(Screens.Loader.route+"/{name}",arguments = listOf(navArgument("name") {type = NavType.StringType})){ LoaderScreen(appLan,navController,context)}
        composable(Screens.LoaderNonHome.route+"/{name}",arguments = listOf(navArgument("name") {type = NavType.StringType})){ LoaderNonHomeScreen(appLan,navController,context)}
        composable(Screens.Crop.route){ CropScreen(appLan,navController,imagetoTextVM,context)}
        composable(Screens.CropObject.route){ CropObjectScreen(appLan,navController,objecttoTextVM,context)}
        composable(Screens.DetectedObjectShower.route){ DetectedObjectShowerScreen(appLan,navController,objecttoTextVM,context)}
        composable(Screens.Pro.route+ "/{isFromHome}",arguments = listOf(navArgument("isFromHome") {type = NavType.BoolType})){ ProScreen(appLan,navController,context)}
        composable(Screens.AppLanguagePicker.route){ AppLanguagePickerScreen(navController,appLan,context)}
        composable(Screens.SingleCardView.route){ SingleCardViewScreen(navController,appLan,context,singleCardVM)}
    }
}
