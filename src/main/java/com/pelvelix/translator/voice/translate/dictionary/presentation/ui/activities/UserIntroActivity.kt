/*
 * Shows a three-page onboarding walkthrough on first run, then hands off to HomeActivity. onCreate
 * starts Clarity, builds the page list and composes it inside AdScreen. TranslateAppContent reads
 * a first-run flag from UserViewModel and either shows the current page or forwards straight to
 * Home. The page index lives in Compose state and is moved by swipes and the button, clamped to
 * the list bounds. Leaving from the last page starts Home, finishes the activity and stores the
 * flag as false, so later launches skip the intro.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.UserViewModel
import com.pelvelix.translator.voice.translate.dictionary.Ads.TopBottomNativeBanner.AdScreen
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.HowtoUseApp.Template.HowToUseApp
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.HowtoUseApp.Template.IntroData
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.TranslateTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class UserIntroActivity : Hilt_UserIntroActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configure the Clarity SDK.
        val config = ClarityConfig("YOUR_CLARITY_PROJECT_ID")
        // Clarity is initialized before setContent, so it is set up before any UI is composed.
        Clarity.initialize(applicationContext, config)


        // Each num equals its position in the list, from 0 to 2.
        val introList = listOf(
            IntroData(
                title = "Voice Conversation",
                des = "Speak and communicate seamlessly in any language. Experience real-time voice translation for effortless conversations worldwide.",
                num = 0,
                img = R.drawable.voice_recorder
            ),

            IntroData(
                title = "Ask Artificial Intelligence",
                des = "Get instant answers and assistance with our intelligent AI. Ask anything and receive accurate, helpful responses anytime!",
                num = 1,
                img = R.drawable.ask_ai
            ),

            IntroData(
                title = "Translate Files",
                des = "Translate files effortlessly across multiple languages while preserving the original format and layout.",
                num = 2,
                img = R.drawable.translate_files
            )
        )

        setContent {
            // The intro UI is passed to AdScreen as its content lambda under this key name.
            AdScreen(keyName = "screen_0_intro_screen_native_banner") {
                TranslateAppContent(introList)
            }
        }
    }

    @Composable
    fun TranslateAppContent(introList: List<IntroData>) {
        TranslateTheme {
            // Index into introList, kept within 0..size-1 by the swipe and click guards below;
            // plain remember does not survive activity recreation, so a rotation restarts at page
            // 0.
            var currentScreen by remember { mutableStateOf(0) }
            val context = LocalContext.current
            val userViewModel: UserViewModel = hiltViewModel()
            Scaffold(
                modifier = Modifier.fillMaxSize()
            ) { innerPadding ->
                val isFirstTime by userViewModel.isItFirstTime
                    .collectAsState(initial = true)

                // If it's first time, show introduction screens
                if (isFirstTime == true) {

                    // With three pages, valid indices are 0, 1 and 2.
                    val data = introList[currentScreen]
                    HowToUseApp(
                        introData = data,
                        innerPadding = innerPadding,
                        page = currentScreen,
                        onSwipeLeft = {
                            if (currentScreen < introList.size - 1) {
                                // On page 2 the check 2 < 2 fails, so a left swipe does nothing.
                                currentScreen++
                            }
                        },
                        onSwipeRight = {
                            if (currentScreen > 0) {
                                // On page 0 a right swipe is ignored, so the index never goes
                                // negative.
                                currentScreen--
                            }
                        },
                        clicked = {
                            if (currentScreen < introList.size - 1) {
                                // The button advances like a left swipe, but on the last page it
                                // leaves the intro instead.
                                currentScreen++
                            } else {
                                // Navigate to main app
                                context.startActivity(Intent(this, HomeActivity::class.java))
                                finish()
                                // finish() only schedules the activity's end, so this save still
                                // runs within the same callback.
                                userViewModel.saveFirstTime(false)
                            }
                        }
                    )
                } else {
                    // Keyed on Unit, the effect runs once each time this branch enters composition
                    // rather than on every recomposition.
                    LaunchedEffect(Unit) {
                        // The last intro page has already started Home and finished.
                        if (!isFinishing) {
                            context.startActivity(Intent(this@UserIntroActivity, HomeActivity::class.java))
                            finish()
                        }
                    }
                }
            }
        }
    }
}
