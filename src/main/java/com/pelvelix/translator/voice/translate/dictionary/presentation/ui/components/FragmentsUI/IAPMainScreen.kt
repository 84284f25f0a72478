/*
 * Renders the premium offer screen: a logo header, a card of quotes read from a bundled JSON
 * asset, an animated trial offer and two actions. On entry a coroutine reads the stored purchase
 * row from the local database. Hilt view models supply the trial length, price, billing period and
 * a remote-config value that picks how Let's Start leaves the screen. The trial button hands off
 * to a remembered IAPInITMain built from both view models. Let's Start sends purchased users
 * straight to Home and routes others by the remote-config value, then locks itself for two
 * seconds. One infinite transition drives a moving gradient shared by the offer text, the trial
 * button fill and the Let's Start border.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.app.Activity
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.IAPInITMain.IAPInITMain
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModelForMain
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import kotlinx.coroutines.delay

@Composable
fun IAPMainScreen(navController: NavHostController) {
    val context = LocalContext.current
    val systemDark = isSystemInDarkTheme()

    // Starts false and stays false until the database read below finishes, so a tap on Let's Start
    // before then takes the not-purchased path.
    val isIAPPurchase = remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, so the database is read once per entry into composition. Only the first row's
    // isPurchased counts; an empty table leaves the user treated as not purchased.
    LaunchedEffect(Unit) {
        val dao = TranslateDB.getDataBase(context).IAPDao()
        val count = dao.getIAPCount()
        if (count > 0) {
            val iapList = dao.getIAP()
            isIAPPurchase.value = iapList[0].isPurchased
        } else {
            isIAPPurchase.value = false
        }
    }

    // ViewModel and state
    val viewModel: IAPViewModelForMain = hiltViewModel<IAPViewModelForMain>()
    val remoteConfigViewModel: RemoteConfigViewModel = hiltViewModel<RemoteConfigViewModel>()

    val appOpenInterstitialSplashValue =
        remoteConfigViewModel.appOpenInterstitialSplash.collectAsState().value

    // A null remote value maps to 0, which lands in the else branch of the Let's Start switch and
    // goes straight to Home.
    val valueAppOpenSplashId = appOpenInterstitialSplashValue?.toInt() ?: 0
    // Held in remember so one IAPInITMain, bound to the view models present at first composition,
    // serves every tap of the trial button.
    val iapClass: MutableState<IAPInITMain> =
        remember { mutableStateOf(IAPInITMain(context, viewModel, remoteConfigViewModel)) }

    // The asset is read and parsed again on every recomposition; only the chosen quote below is
    // kept across them.
    val jsonString = Utils.readJsonFromAssets("quotes.json", context)
    val gson = Gson()

    // Define the type for List<Quote>
    val quoteListType = object : TypeToken<List<Quote>>() {}.type
    // The asset must hold at least one quote, because random() throws on an empty list.
    val quotes: List<Quote> = gson.fromJson(jsonString, quoteListType)
    // Picked once and remembered, so the same quote stays shown until QuoteSelectionContent writes
    // a new one into this state.
    val randomQuote = remember { mutableStateOf(quotes.random()) }
    // Text selection colors
    val textHighlightColor = Color(0xFF3A8DFF)
    // The same blue as the handle, with a partly transparent alpha byte, so selected text stays
    // readable under the highlight.
    val textSelectionBackgroundColor = Color(0x663A8DFF)
    val selectionColors = TextSelectionColors(
        handleColor = textHighlightColor,
        backgroundColor = textSelectionBackgroundColor
    )
    // dx and dy share this transition and the same 1500 ms tween with Reverse, so they move in
    // step: dx runs 0 to 300 while dy runs 0 to 500, then both swing back.
    val infiniteTransition = rememberInfiniteTransition()
    val dx by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 300f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )
    val dy by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 500f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )
    // Rebuilt on every animation frame from dx and dy. At mid-swing, with dx 150 and dy 250, the
    // gradient runs from (150, 0) to (450, 250), so the bands slide right and tilt as dy grows.
    // The first and last colours match, so both ends look alike.
    val animatedGradientBrush = Brush.linearGradient(
        colors = if (systemDark) {
            listOf(
                Color(0xFF4A6A8C),
                Color(0xFF6C9EBD),
                Color(0xFF4A6A8C)
            )
        } else {
            listOf(
                Color(0xFF003D99),
                Color(0xFF3A8DFF),
                Color(0xFF003D99)
            )
        },
        start = Offset(dx, 0f),
        end = Offset(dx + 300f, dy)
    )
    // Colors
    val backgroundColor = if (systemDark) Color(0xFF1A2238) else Color(0xFFEAF3FF)
    val textColorPrimary = if (systemDark) Color(0xFFD6E9FF) else Color(0xFF001F4D)

    // UI Implementation
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(backgroundColor)
            .padding(16.dp),

        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Hero Branding Section
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters: size fixes the outer 120 dp, the shadow is drawn at that
            // size, and the padding after it shrinks the content area to 104 dp.
            Card(
                modifier = Modifier
                    .size(120.dp)
                    .shadow(elevation = 16.dp, shape = RoundedCornerShape(16.dp))

                    .padding(8.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(),
                elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
            ) {
                // An infinite end offset is resolved by the linear gradient to the box's own width
                // and height, so the fill runs corner to corner whatever size the card gets.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(
                                colors = if (systemDark) {
                                    listOf(
                                        Color(0xFF263859),
                                        Color(0xFF1A2238),
                                        Color(0xFF3A4D6A)
                                    )
                                } else {
                                    listOf(
                                        Color(0xFFE1F5FE),
                                        Color(0xFFF5F5F5),
                                        Color(0xFFFFFFFF)
                                    )
                                },
                                start = Offset(0f, 0f),
                                end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                            )
                        ),
                    contentAlignment = Alignment.Center

                ) {
                    // Modifier.size respects incoming constraints, so the 140 dp request is
                    // limited to the space the card leaves. Crop then fills that square without
                    // letterboxing.
                    Image(
                        painter = painterResource(id = R.drawable.splash_icon),
                        contentDescription = "App Logo",
                        modifier = Modifier
                            .size(140.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Text(
                text = stringResource(R.string.ai_translate_1),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                color = textColorPrimary,
            )
            Text(
                text = stringResource(R.string.translate_into_all_languages_seamlessly),
                fontSize = 16.sp,
                color = if (systemDark) Color(0xFFD6E9FF) else Color(0xFF666666),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }



        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (systemDark) Color(0xFF252D40) else Color(0xFFF9FAFB)
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            CompositionLocalProvider(
                LocalTextSelectionColors provides selectionColors
            ) {
                QuoteSelectionContent(quotes, randomQuote, systemDark)
            }
        }

        // --- BOTTOM BUTTONS & TEXTS ---
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // buildAnnotatedString is inline, so the collectAsState calls inside it run in this
            // composable. The text recomposes whenever days, price or pricePer emit.
            Text(
                text = buildAnnotatedString {
                    // Only this first span uses the animated brush, so the headline shimmers while
                    // the price and disclaimer lines keep flat colours.
                    withStyle(
                        style = SpanStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            brush = animatedGradientBrush,
                        )
                    ) {
                        append("${viewModel.days.collectAsState().value} days of Premium for FREE!\n")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = if (systemDark) Color(0xFFB0B3C0) else Color(0xFF676565),
                        )
                    ) {
                        // Price and period are shown as the view model emits them, for example a
                        // price string followed by a slash and the period.
                        append("Then, just ${viewModel.price.collectAsState().value}/${viewModel.pricePer.collectAsState().value}.\n\n")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontSize = 12.sp,
                            color = if (systemDark) Color(0xFFADADAD) else Color(0xFF666666),
                        )
                    ) {
                        append(stringResource(R.string.cancel_anytime_before_the_trial_ends_to_avoid_being_charged))
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .background(
                        color = if (systemDark) Color(0xFF283967) else Color(0xFFEAF3FF),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(16.dp),
                textAlign = TextAlign.Center
            )

            // Colours are transparent and padding is zero so the inner Box's gradient covers the
            // whole button face.
            Button(
                onClick = { iapClass.value.subScriableTrialMode() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = animatedGradientBrush,

                            ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Start ${viewModel.days.collectAsState().value}-Day Free Trial",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF003333)
                    )
                }
            }
            // isDisabled locks the button. Each tap flips effect, which restarts the keyed
            // LaunchedEffect below, so the lock lifts two seconds after the most recent tap.
            val isDisabled = remember { mutableStateOf(false) }
            val effect = remember { mutableStateOf(false) }
            // It also runs once on first composition. There it only sets an already false flag
            // after the delay.
            LaunchedEffect(effect.value) {
                delay(2000)
                isDisabled.value = false

            }
            // A tap at t = 0 disables the button. Near t = 2 s it is enabled again, which allows a
            // retry if navigation has not yet taken the user off this screen.
            Button(
                onClick = {
                    effect.value = !effect.value
                    if (!isDisabled.value) {
                        isDisabled.value = true // Disable the button while processing
                        if (!isIAPPurchase.value) {
                            // 1 goes through the loader route, 2 shows an app-open ad first, and
                            // any other value, including the 0 from a null config, goes to Home.
                            when (valueAppOpenSplashId) {
                                1 -> {
                                    navController.navigate(Screens.LoaderNonHome.route + "/fff")
                                }

                                2 -> {
                                    // Requires the composition to be hosted in an Activity; any
                                    // other context type makes this cast throw.
                                    val activity = context as Activity
                                    (activity.application as TranslateApplication).showAdIfAvailable(
                                        activity,
                                        IAPMainScreenAdListener(navController = navController)
                                    )

                                }

                                else -> {
                                    navController.navigate(Screens.Home.route)
                                }
                            }
                        } else {
                            // Purchased users skip the ad and loader logic whatever the remote
                            // value is.
                            navController.navigate(Screens.Home.route)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = isDisabled.value.not(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                border = BorderStroke(
                    width = 2.dp, brush = animatedGradientBrush
                )
            ) {
                Text(
                    text = "Let's Start",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (systemDark) Color(0xFF00BD00) else Color(0xFF003D99)
                )
            }
        }
        Text(
            text = stringResource(R.string.this_action_may_contain_ads),
            fontSize = 12.sp,
            color = Color(0xFF888888),
            textAlign = TextAlign.Center
        )
        // Keeps a small gap below the ads notice at the end of the scroll.
        Spacer(modifier = Modifier.height(5.dp))
    }
}

/**
 * Goes on to Home once the app-open ad is over, whether it was shown or not.
 */
class IAPMainScreenAdListener(private val navController: NavHostController) :
    TranslateApplication.OnShowAdCompleteListener {
    /**
     * Called after the ad is dismissed; it navigates to Home.
     */
    override fun onShowAdComplete() {
        navController.navigate(Screens.Home.route)
    }

    /**
     * Called when the ad could not be shown; it also navigates to Home, so the user never stays
     * stuck on the offer screen.
     */
    override fun onFailedtoShow() {
        navController.navigate(Screens.Home.route)
    }
}
