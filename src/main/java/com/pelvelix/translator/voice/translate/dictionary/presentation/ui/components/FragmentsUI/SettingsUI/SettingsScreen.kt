/*
 * Builds the settings screen as a scrolling column of cards. The cards cover app language, theme,
 * three on/off options kept in the database, history clearing, and links that hand off to other
 * apps through intents. Language comes from a view model's StateFlow and theme from LiveData. The
 * three switches share one remembered SettingsEntity: it is loaded once from the settings table
 * and written back whole on every toggle. Dialog visibility lives in local flags that the cards
 * set and the dialogs' callbacks clear, and the card composables at the end give every row the
 * same bordered frame.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.SettingsUI

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ClearAll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.Models.SettingsEntity
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForAppLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.SettingsDao
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.AppLanguageViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI.ClearAllTablesAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


/**
 * Wraps the preview composable as a lambda value, so it can be passed wherever a composable slot
 * is expected.
 */
internal val settingsScreenSection: @Composable () -> Unit = {
    PreViewSettingScreen()
}

/**
 * Gets language and theme from two Hilt view models, keeps dialog flags and the settings row in
 * remembered state, and lays out the cards. Database writes are launched in this composition's
 * coroutine scope, so they are cancelled if the screen leaves composition before they run.
 */
@Composable
fun SettingsScreen(modifier: Modifier = Modifier, navController: NavController) {


    val appLanguageViewModel: AppLanguageViewModel = hiltViewModel()
    val themeCheckingViewModel: ThemeCheckingViewModel = hiltViewModel()
    // Each new emission recomposes the screen and restarts the LaunchedEffect keyed on language
    // below.
    val language by appLanguageViewModel.language.collectAsState()
    // The theme is null until the LiveData holds a value; the label then falls through to the else
    // branch.
    val theme by themeCheckingViewModel.theme.observeAsState()
    // Seeded from the language at first composition. Because remember alone would keep this list
    // unchanged later, the LaunchedEffect below recomputes it whenever language changes.
    var currentSelectedLangauge by remember {
        mutableStateOf(DataForAppLanguages.possibleAppTranslationLangauges.filter { it.code == language })
    }

    LaunchedEffect(language) {
        currentSelectedLangauge =
            DataForAppLanguages.possibleAppTranslationLangauges.filter { it.code == language }
    }
    val context = LocalContext.current;
    var openClearAllHistoryDialog by remember {
        mutableStateOf(false)
    }
    // Set by the theme card's arrow and cleared by the callback passed to ThemeDialog.
    var isThemeDialogShowing by remember {
        mutableStateOf(false)
    }
    // Shows the clear-history confirmation; both dismiss and confirm reset it to false, which
    // closes the dialog.
    var openClearAllHistoryDialogSettings by remember {
        mutableStateOf(false)
    }

    // Starts from a default SettingsEntity, so the switches have values before the database read
    // finishes. The load below replaces it, and each toggle replaces it again with a modified
    // copy.
    val settings = remember { mutableStateOf(SettingsEntity()) }
    // The constant key means this runs once per entry into composition. If the settings table has
    // no row, it inserts a default one, then it loads the stored settings.
    LaunchedEffect(key1 = "sdc") {
        // Inserting a default row when the table is empty means the read below finds a row on
        // first launch.
        val DAO = TranslateDB.getDataBase(context).SettingsDao();
        if (DAO.getSettingsCount() == 0) {
            DAO.addSettings(SettingsEntity())
        }


        // Only the read is inside the try. If loading fails, the stack trace is printed and the
        // switches keep the default values.
        try {
            val DAO = TranslateDB.getDataBase(context).SettingsDao()
            val settingsCount = DAO.getSettingsCount()
            if (settingsCount >= 0) {
                settings.value = DAO.getSettings()!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // The switch and dialog callbacks launch their database work in this scope.
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        if (isThemeDialogShowing) {
            // ThemeDialog receives only a dismiss callback, and that callback closes it by
            // clearing the flag.
            ThemeDialog {
                isThemeDialogShowing = false
            }
        }
        if (openClearAllHistoryDialogSettings) {
            // On confirm, the flag is cleared and clearing is launched in the background. The
            // toast appears at once, without waiting for the clearing to finish.
            ClearAllHistoryDialogSettings(
                onDismissRequest = { openClearAllHistoryDialogSettings = false },
                onConfirmation = {
                    openClearAllHistoryDialogSettings = false
                    println("Confirmation registered")
                    scope.launch(Dispatchers.IO) {
                        // ClearAllTablesAction(context) yields a function that is then invoked. It
                        // runs on Dispatchers.IO, keeping the database work off the main thread.
                        ClearAllTablesAction(context)();
                    }
                    Toast.makeText(context, R.string.clear_all_history_Toast, Toast.LENGTH_SHORT)
                        .show()
                },
                dialogTitle = stringResource(id = R.string.clear_all_history),
                dialogText = stringResource(id = R.string.all_history_will_be_deleted),
                icon = Icons.Default.ClearAll
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.general_Settiongs),
                modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
                style = MaterialTheme.typography.headlineSmall
            )
            // The description is the name of the first language whose code equals the stored code,
            // taken from the list recomputed above.
            CardComposbale(
                title = stringResource(id = R.string.app_language),
                des = currentSelectedLangauge[0].name
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_next),
                    contentDescription = "dsk",
                    modifier = Modifier.clickable {
                        // Only the arrow image is clickable, not the whole card.
                        navController.navigate(Screens.AppLanguagePicker.route)
                    }
                )
            }
            // Maps the stored theme number to a label: 0 shows Default, 1 Dark, 2 Light, and
            // anything else, null included, shows Error.
            CardComposbale(
                title = stringResource(id = R.string.app_theme), des = when (theme) {
                    0 -> {
                        "Default"
                    }

                    1 -> {
                        "Dark"
                    }

                    2 -> {
                        "Light"
                    }

                    else -> {
                        "Error"
                    }
                }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_next),
                    contentDescription = "dskk",
                    modifier = Modifier.clickable {
                        isThemeDialogShowing = true
                    }
                )
            }
            CardComposbale(
                title = stringResource(id = R.string.speak_output),
                des = "Speak Translate Text"
            ) {
                // The speak-output switch takes the same shared settings state, context and scope
                // as the inline switches below.
                speakOutputContent(settings, context, scope)
            }
            CardComposbale(
                title = stringResource(id = R.string.copy_output),
                des = stringResource(id = R.string.copy_translated_text_to_clipboard)
            ) {
                // Each toggle first replaces the state, so the switch moves at once, then writes
                // the whole row, including the other two flags, in the background.
                Switch(
                    checked = settings.value.copyOutput,
                    onCheckedChange = {
                        settings.value = settings.value.copy(copyOutput = it)
                        val DAO = TranslateDB.getDataBase(context).SettingsDao();
                        scope.launch {
                            // saveCopyOutput receives the MutableState itself and reads its value
                            // when the coroutine runs. It therefore saves the state as it is at
                            // that moment, not a copy taken in this callback.
                            saveCopyOutput(DAO,settings)
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(0xFF226DF1),
                        uncheckedTrackColor = MaterialTheme.colorScheme.primary,
                        checkedTrackColor = Color(0xFFB4C7EC),
                        checkedIconColor = Color(0xFF226DF1),
                        checkedBorderColor = Color.LightGray
                    )
                )
            }
            CardComposbale(
                title = stringResource(id = R.string.translate_history),
                des = stringResource(id = R.string.save_translation_history)
            ) {

                // Follows the same pattern as the copy switch; only the field changed in the copy
                // differs.
                Switch(
                    checked = settings.value.translateHistory,
                    onCheckedChange = {
                        settings.value = settings.value.copy(translateHistory = it)
                        val DAO = TranslateDB.getDataBase(context).SettingsDao();
                        scope.launch {
                            saveTranslateHistory(DAO,settings)
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(0xFF226DF1),
                        uncheckedTrackColor = MaterialTheme.colorScheme.primary,
                        checkedTrackColor = Color(0xFFB4C7EC),
                        checkedIconColor = Color(0xFF226DF1),
                        checkedBorderColor = Color.LightGray
                    )
                )
            }
            // Reuses the history title. Its arrow opens the confirmation dialog rather than
            // clearing right away.
            CardComposbale(
                title = stringResource(id = R.string.translate_history),
                des = stringResource(id = R.string.clear_all_history)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_next),
                    contentDescription = "dsk",
                    modifier = Modifier.clickable {
                        openClearAllHistoryDialogSettings = true;
                    }
                )
            }
            Text(text = stringResource(id = R.string.others),
                modifier = Modifier
                    .padding(start = 10.dp, top = 20.dp, end = 0.dp, bottom = 10.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.headlineSmall
            )
            CardComposbale2(title = stringResource(id = R.string.premium_version), isBlue = true) {
                // Appends "/true" to the Pro route as a path segment for that destination to read.
                navController.navigate(Screens.Pro.route + "/true")
            }
            CardComposbale2(title = stringResource(id = R.string.feedback_email)) {
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The subject
                // and body come from string resources.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:feedback@mail.example")
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        context.getString(R.string.feedback2)
                    ) // Set the subject of the email
                    putExtra(
                        Intent.EXTRA_TEXT,
                        context.getString(R.string.feed_back)
                    ) // Set the body of the email
                }

                // If no app can handle the intent, the exception is only printed and the user sees
                // nothing.
                try {
                    context.startActivity(emailIntent)
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            CardComposbale2(title = stringResource(id = R.string.privacy_policy)) {
                // Opens the link stored in string resources with whichever app handles ACTION_VIEW
                // for it.
                val privacyPolicyUrl = context.getString(R.string.privacy_link)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl))

                context.startActivity(intent)
            }
            CardComposbale2(title = stringResource(id = R.string.share_app)) {
                // A plain-text share: the same string serves as the subject and as the start of
                // the body, with the app link appended right after it.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.check_out_this_cool_app))

                    val text = context.getString(R.string.check_out_this_cool_app)
                    putExtra(Intent.EXTRA_TEXT, text + context.getString(R.string.share_app_link))
                }

                // createChooser shows the system picker every time, even if the user has set a
                // default share target.
                context.startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
            CardComposbale2(title = stringResource(id = R.string.rate_review)) {

                // Both the first attempt and the fallback build their URI from R.string.rate_app.
                // If neither finds a handler, the exception is printed and nothing else happens.
                val playStoreUrl = context.getString(R.string.rate_app)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)).apply {
                        // NEW_TASK starts the target in its own task instead of on this activity's
                        // stack.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    }
                    context.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {

                    val webUrl = context.getString(R.string.rate_app)
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    }
                    try {
                        context.startActivity(webIntent)
                    } catch (ex: android.content.ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }
            }
            CardComposbale2(title = stringResource(id = R.string.more_apps_ad)) {
                // Opens the link stored in string resources through ACTION_VIEW, like the privacy
                // row.
                val more = context.getString(R.string.more_apps_link)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(more))
                context.startActivity(intent)
            }

        }
    }
}

/**
 * A bordered card holding only a bold title and a trailing arrow, and only the arrow runs onClick.
 * isBlue switches the background to the accent blue and the title to white, as used for the
 * premium row.
 */
@Composable
fun CardComposbale2(title: String, isBlue: Boolean = false, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (isBlue) Color(0xFF226DF1) else MaterialTheme.colorScheme.surface,

            ),
        border = BorderStroke(
            width = 1.dp,
            color = Color(0xFFDCD9D9)
        ),


        ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = if (isBlue) Color.White else MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )


            }
            Image(
                painter = painterResource(id = R.drawable.ic_next),
                contentDescription = "dsf",
                modifier = Modifier.clickable(onClick = onClick)
            )
        }
    }

}

/**
 * A bordered card with a bold title and grey description on the left and the caller's content
 * pushed to the right edge by SpaceBetween. The content slot defaults to nothing.
 */
@Composable
fun CardComposbale(title: String, des: String, content: @Composable () -> Unit = {}) {
    Card(
        modifier = Modifier
            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        border = BorderStroke(
            width = 1.dp,
            color = Color(0xFFDCD9D9)
        ),

        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    text = des,
                    color = Color(0xFF9E9E9E),
                    style = MaterialTheme.typography.titleSmall
                )

            }
            // Drawn last in the row, so switches and arrows passed in line up at the right edge.
            content()
        }
    }
}

/**
 * A stateless switch row: the caller owns checked and must update it from onCheckChange, or the
 * switch will not change position.
 */
@Composable
fun SettingButton(title: String, des: String, checked: Boolean, onCheckChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(2.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = des,
                modifier = Modifier.padding(2.dp),
                style = MaterialTheme.typography.bodySmall
            )
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.primary,
                uncheckedTrackColor = MaterialTheme.colorScheme.primary,
                checkedTrackColor = Color.Blue,
                checkedIconColor = Color.Black,
                checkedBorderColor = Color.LightGray
            )
        )
    }
}

/**
 * Renders the full screen, including its Hilt view models and database read, using a NavController
 * with no graph set.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreViewSettingScreen() {
    val getContext = LocalContext.current
    // Plain NavController for the preview environment
    val mockNavController = NavController(getContext)

    SettingsScreen(modifier = Modifier, navController = mockNavController)
}

/**
 * The speak-output switch; like the other switches it writes the whole settings row.
 */
@Composable
fun speakOutputContent(settings: MutableState<SettingsEntity>, context: Context, scope: CoroutineScope) {
    Switch(
        checked = settings.value.speakOutPut,
        onCheckedChange = {
            settings.value = settings.value.copy(speakOutPut = it)
            val DAO = TranslateDB.getDataBase(context).SettingsDao();
            scope.launch {
                // Reads settings.value when the coroutine runs, so it writes the whole row as it
                // stands at that moment.
                DAO.updateSettings(settings.value)
            }
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color(0xFF226DF1),
            uncheckedTrackColor = MaterialTheme.colorScheme.primary,
            checkedTrackColor = Color(0xFFB4C7EC),
            checkedIconColor = Color(0xFF226DF1),
            checkedBorderColor = Color.LightGray
        )
    )
}

/**
 * Writes the whole current settings row, not only copyOutput, and reads the state's value only
 * when it runs.
 */
suspend fun saveCopyOutput(dao: SettingsDao, settings: MutableState<SettingsEntity>) {
    dao.updateSettings(settings.value)
}

/**
 * Does the same as saveCopyOutput; the name only shows which switch calls it.
 */
suspend fun saveTranslateHistory(dao: SettingsDao, settings: MutableState<SettingsEntity>) {
    dao.updateSettings(settings.value)
}
