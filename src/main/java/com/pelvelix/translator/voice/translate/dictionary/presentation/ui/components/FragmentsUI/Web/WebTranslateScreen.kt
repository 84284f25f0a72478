/*
 * Lets the user type a website address and opens a translated view of that page in a Custom Tab
 * through the Google Translate web proxy, using the target language held in SLTLDataStoreVM.tl.
 * The target language name is read from the Hilt view model as state and matched against
 * DataForCompose.allLanguagesData, once for the flag card and again at click time for the language
 * code. The translate button checks that the text is not empty, then that it is URL-shaped, then
 * that the device is online. A failed check either shows a red inline message or sets a flag that
 * composes HomeInternetDialog on the next recomposition. Tapping the flag card navigates to the
 * language detail screen to change the target.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Web

import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.SLTLDataStoreVM
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChooseLanguageFlagsCard
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.GradientButton
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.lightGray

@Composable
fun WebTranslateScreen(modifier: Modifier = Modifier, navController: NavController) {
    // webURL uses rememberSaveable, so the typed address survives configuration changes. The error
    // flag, its message and the dialog flag use plain remember and go back to false or empty when
    // the activity is recreated.
    var webURL by rememberSaveable { mutableStateOf("") }
    var isError by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf("") }
    val context = LocalContext.current
    val slTLDataStoreVM: SLTLDataStoreVM = hiltViewModel()
    // Collecting tl as state means the flag card and the button's click lambda both see the latest
    // target language name, and a change to it recomposes this screen.
    val tl by slTLDataStoreVM.tl.collectAsState()
    var openHomeInternetDialog by remember { mutableStateOf(false) }
    // The dialog is shown while openHomeInternetDialog is true. Here it closes only through
    // onConfirmation setting the flag back to false, after which the next recomposition drops it.
    if (openHomeInternetDialog) {
        HomeInternetDialog(
            onConfirmation = {
                openHomeInternetDialog = false
            },
            dialogTitle = stringResource(R.string.no_internet_dialog_title),
            dialogText = stringResource(R.string.no_internet_dialog_description),
            icon = Icons.Default.WifiOff
        )
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.tertiary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.web_translate_into),
                    style = MaterialTheme.typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W600
                    )
                )
                ChooseLanguageFlagsCard(
                    modifier = Modifier.clickable {
                        // The route is built by appending "/false" as an extra path segment to the
                        // LanguageDetail route.
                        navController.navigate(Screens.LanguageDetail.route + "/false")
                    },
                    // Falls back to the default language entry when tl has no match
                    data = DataForCompose.allLanguagesData.firstOrNull { it.name.equals(tl, ignoreCase = true) } ?: DataForCompose.allLanguagesData[26]
                )
            }
        }
        Text(
            text = stringResource(R.string.write_website_url_link_here),
            modifier = Modifier.padding(start = 10.dp, top = 20.dp),
            style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onSurface)
        )
        val colors: TextFieldColors = TextFieldDefaults.colors(
            focusedTextColor = Color.Black,
            unfocusedTextColor = Color.Black,
            focusedContainerColor = lightGray,
            unfocusedContainerColor = lightGray,
            cursorColor = Color.Gray,
            focusedIndicatorColor = Color(0xFFDCD9D9),
            unfocusedIndicatorColor = Color(0xFFDCD9D9),
            disabledIndicatorColor = Color.Transparent
        )
        val shape = RoundedCornerShape(10.dp)
        // Every keystroke is written straight into webURL with no trimming, so leading or trailing
        // spaces reach validation exactly as typed.
        OutlinedTextField(
            value = webURL,
            onValueChange = { newText ->
                webURL = newText
            },
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(),
            placeholder = {
                Text(text = "https://")
            },
            maxLines = 1,
            shape = shape,
            colors = colors,
        )
        // The message can only appear after a button press, because isError is set nowhere except
        // inside the click handler.
        if (isError) {
            Text(
                modifier = Modifier.padding(start = 5.dp),
                text = errorMessage,
                color = Color.Red,
                style = MaterialTheme.typography.bodySmall

            )
        }
        // The analytics event is logged on every press before any validation, so it also counts
        // empty and invalid attempts.
        GradientButton(onClick = {
            val firebaseAnalytics = Firebase.analytics
            val bundle = Bundle()
            bundle.putString("Websitetranslation_click_on_translate", "Websitetranslation_click_on_translate")
            firebaseAnalytics.logEvent("Websitetranslation_click_on_translate", bundle)
            isError = false
            if (webURL.isEmpty()) {
                isError = true
                errorMessage = context.getString(R.string.web_url_empty_msg)
            } else {
                val urlToCheck = if (webURL.startsWith("http", ignoreCase = true)) webURL else "https://$webURL"
                if (!URLUtil.isValidUrl(urlToCheck)) {
                    isError = true
                    errorMessage = context.getString(R.string.web_url_valid_msg)
                } else {
                    // Connectivity is checked only after the text passes both validation steps, so
                    // an invalid address shows its inline message even when the device is offline.
                    if (Utils.isInternetAvailable(context)) {
                        val customTabsIntent = CustomTabsIntent.Builder().build()
                        // This repeats the flag card's lookup at click time, so the code sent
                        // matches the language currently shown, including the same fallback entry.
                        val language = DataForCompose.allLanguagesData.firstOrNull { it.name.equals(tl, ignoreCase = true) } ?: DataForCompose.allLanguagesData[26]
                        customTabsIntent.launchUrl(
                            context,
                            Uri.parse("https://translate.google.com/translate?sl=auto&tl=${language.code}&u=${Uri.encode(webURL, ":/")}")
                        )
                    } else {
                        // Nothing is launched while offline. Setting the flag composes the dialog
                        // at the top of this function on the next recomposition.
                        openHomeInternetDialog = true
                    }
                }
            }
        })
        Spacer(Modifier.height(10.dp))
    }
}
