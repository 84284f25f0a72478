/*
 * Wraps a screen's content in a modal side drawer and a top app bar, and routes taps to navigation
 * destinations, external intents, a consent form and an in-app update check. IncludeTopBottom
 * keeps the remembered UI state: the drawer position, the email dialog flag and the exit dialog
 * flag. It passes the Scaffold's inner padding to the caller's content lambda. DrawerHeader only
 * draws the drawer's title block. Two drawer items log analytics events through one shared Bundle,
 * which each of them clears before filling it.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.GdprConsentManager
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.AppUpdateHelper
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeExitDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.AlertDialogs.EmailDialog

import kotlinx.coroutines.launch

/**
 * Callers supply the controller used for every in-app destination and a content lambda that should
 * apply the given PaddingValues, or it will draw under the top bar.
 */
@Composable
fun IncludeTopBottom(
    navController: NavHostController,

    content: @Composable (PaddingValues) -> Unit
) {
    // Delegated state, so the assignment in onDismiss triggers recomposition and removes the
    // dialog.
    var openNavDialog by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than delegated, and read and written through .value by
    // the back handler and the exit dialog callbacks.
    val openHomeExitDialog = remember { mutableStateOf(false) }
    // Starts closed, and gestures are disabled below, so only the top bar button and the consent
    // form callback move it.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Local lateinit that is assigned inside the drawer content before the consent item reads it;
    // reading it before that assignment would throw UninitializedPropertyAccessException.
    lateinit var gdprForm: GdprConsentManager
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    // One Bundle per composition, shared by the premium and settings handlers; each clears it
    // first so a previous event's key is not sent with the next event.
    val bundle = Bundle()

    // Composed only while the flag is true; dismissing clears the flag, and the next recomposition
    // drops the dialog.
    if (openNavDialog) {
        EmailDialog(
            gmail = "contact@mail.example",
            onDismiss = { openNavDialog = false }
        )
    }
    // gesturesEnabled is false, so swiping cannot open or close the drawer; the sheet widens to
    // full width whenever the drawer's target value is Open.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier
                    .then(if (drawerState.targetValue == DrawerValue.Open) Modifier.fillMaxWidth() else Modifier)
                    .background(MaterialTheme.colorScheme.primary)
            ) {
                DrawerHeader()

                Divider()

                // navigate is called without launchSingleTop or popUpTo, so each tap adds another
                // Home entry to the back stack; this handler does not close the drawer.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.home)) },
                    selected = false,

                    onClick = {
                        navController.navigate(Screens.Home.route)
                    },
                    icon = {}

                )
                // Looked up on every composition of the drawer content; the consent item exists
                // only if isPrivacyOptionsRequired is true at that moment.
                gdprForm = GdprConsentManager.getInstance(context)
                if (gdprForm.isPrivacyOptionsRequired) {
                    // The form needs an Activity, so the composition's context must be an Activity
                    // for the cast to succeed.
                    NavigationDrawerItem(
                        label = { Text(stringResource(R.string.gdpr_form_setting)) },
                        selected = false,

                        onClick = {
                            gdprForm.showPrivacyOptionsForm(context as Activity) { formError ->
                                if (formError != null) {
                                    // A form error is shown as a short toast with its message, and
                                    // the drawer still closes afterwards.
                                    Toast.makeText(
                                        context,
                                        formError.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // close() is a suspending animation, so it needs a coroutine; the
                                // remembered scope survives recomposition.
                                scope.launch { drawerState.close() }
                            }
                        },
                        icon = {}
                    )
                }
                // "/true" is appended as a path segment of the Pro route, which is the same route
                // the top bar's pro button uses.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.premium_version)) },
                    selected = false,

                    onClick = {
                        bundle.clear()
                        bundle.putString(
                            "Click_on_premium_button",
                            "Click_on_premium_button"
                        )
                        firebaseAnalytics.logEvent("Click_on_premium_button", bundle)


                        navController.navigate(Screens.Pro.route + "/true")
                    },
                    icon = {}
                )
                // Same log-then-navigate pattern as the premium item, with its own event name used
                // as both the key and the value.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.settings_app)) },
                    selected = false,

                    onClick = {
                        bundle.clear()
                        bundle.putString(
                            "Click_on_setting_button",
                            "Click_on_setting_button"
                        )
                        firebaseAnalytics.logEvent("Click_on_setting_button", bundle)
                        navController.navigate(Screens.Settings.route)
                    },
                    icon = {}

                )
                // A plain ACTION_VIEW with an https URI, so the system picks an app that can open
                // web links.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.privacy_policy)) },
                    selected = false,

                    onClick = {
                        val url = "https://blog.example/p/app-page.html"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    },
                    icon = {}
                )
                // The body is the two string resources joined directly with no separator added
                // here; createChooser makes the user choose a target every time.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.share_app)) },
                    selected = false,

                    onClick = {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this cool app!")
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            context.getString(R.string.check_out_this_cool_app) + context.getString(
                                R.string.share_app_link
                            )
                        )
                        context.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share via"
                            )
                        )


                    },
                    icon = {}
                )
                // The market scheme is resolved by an installed store app; FLAG_ACTIVITY_NEW_TASK
                // starts it in its own task.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.rate_app)) },
                    selected = false,

                    onClick = {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context.packageName}")
                        )
                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(
                            intent
                        )


                    },
                    icon = {}
                )
                // Registered during composition because launchers cannot be created inside a click
                // handler; any result other than RESULT_OK, including the user cancelling, shows
                // the error toast.
                val appUpdateLauncher = rememberLauncherForActivityResult(
                    ActivityResultContracts.StartIntentSenderForResult()
                ) { result ->
                    if (result.resultCode != Activity.RESULT_OK) {
                        Toast.makeText(
                            context,
                            "Error in app updating",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Each tap builds a new helper and calls initialize() before checkForUpdates,
                // passing the launcher registered above for the update flow's result.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.update_app)) },
                    selected = false,

                    onClick = {
                        val updateHelper = AppUpdateHelper(context)
                        updateHelper.initialize()
                        updateHelper.checkForUpdates(appUpdateLauncher)

                    },
                    icon = {}
                )
                // The target link comes from a string resource, so changing it needs no code
                // change.
                NavigationDrawerItem(
                    label = { Text(stringResource(R.string.more_apps_ad)) },
                    selected = false,

                    onClick = {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(context.getString(R.string.more_apps_link))
                            )
                        )
                    },
                    icon = {}
                )

            }
        },
        drawerState = drawerState,
        gesturesEnabled = false
    ) {
        // The Scaffold computes innerPadding from the top bar; the bottom bar slot is empty and
        // adds no padding.
        Scaffold(
            topBar = {
                MyTopAppBar(
                    onClick = {
                        scope.launch {
                            // Toggles using the drawer's current settled state; open() and close()
                            // suspend until their animation ends.
                            if (drawerState.isClosed) {
                                drawerState.open()
                            } else {
                                drawerState.close()
                            }
                        }
                    },
                    onSettingsClick = { navController.navigate(Screens.Settings.route) }, // Navigate to Settings
                    onProClick = { navController.navigate(Screens.Pro.route + "/true") }, // Navigate to Premium
                    title = stringResource(R.string.translate)
                )
            },
            bottomBar = {},

            ) { innerPadding ->

            content(innerPadding)

        }


    }
    // With enabled set to false this block is not invoked, and back presses go to the next
    // registered handler instead.
    BackHandler(enabled = false) {
        scope.launch {
            if (drawerState.isOpen) {
                drawerState.close()
            }
            // Runs after close() returns, so the dialog appears only once the drawer has finished
            // closing.
            openHomeExitDialog.value = true // Show your custom exit dialog
        }
    }
    // The event is logged from the composition body, so it is sent again whenever this block
    // recomposes while the flag is true.
    if (openHomeExitDialog.value) {
        // A fresh local Bundle that shadows the shared one, so the drawer events are left
        // untouched.
        val bundle = Bundle()
        bundle.putString(
            "Home_Exit_Dialog", "Home_Exit_Dialog"
        )
        Firebase.analytics.logEvent("Home_Exit_Dialog", bundle)
        // Confirm clears the flag and finishes the hosting Activity, which again requires the
        // context to be an Activity.
        HomeExitDialog(
            onCancel = { openHomeExitDialog.value = false },
            onConfirm = {
                openHomeExitDialog.value = false
                (context as Activity).finish() // Exit the app
            }
        )
    }
}

/**
 * Draws a fixed two-line title: a blue label above a white label on a rounded gradient chip.
 */
@Composable
fun DrawerHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // "All Language"
        Text(
            text = "All Language",
            color = Color(0xFF1D77E4),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )

        // Adds 5 dp between the two labels.
        Spacer(modifier = Modifier.height(5.dp))
        // Runs from darker blue at the top to lighter blue at the bottom; background comes before
        // padding in the chain, so the gradient also fills the padded area around the text.
        val gradient = Brush.verticalGradient(listOf(Color(0xFF1968E1), Color(0xFF2EB4F0)))

        // "Translator"
        Text(
            text = "Translator",
            modifier = Modifier
                .background(
                    brush = gradient,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
