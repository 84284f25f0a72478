package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.presentation.Utils.DataStorePrefrenceForLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.Utils.ThemeDArkLightDAtaStore
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import com.pelvelix.translator.voice.translate.dictionary.setInternet
import com.pelvelix.translator.voice.translate.dictionary.startHome
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment

/**
 * A fresh install with the network up: the database emptied and the stores (which outlive a test) back
 * at the default pair, the system theme and English, and the process's click counter at its start.
 */
fun freshInstallOnline() {
    val app = RuntimeEnvironment.getApplication()
    val db = TranslateDB.getDataBase(app)
    // the application's own start-up read of the purchase row ends before the tables are emptied
    val startUp = TranslateApplication::class.java.getDeclaredField("applicationScope").apply { isAccessible = true }.get(app) as CoroutineScope
    runBlocking(Dispatchers.IO) {
        startUp.coroutineContext.job.children.forEach { it.join() }
        db.clearAllTables()
        db.openHelper.writableDatabase.execSQL("delete from sqlite_sequence")
        UserLanguageDataStore.getInstance(app).run { storeSL("English"); storeTL("Spanish"); storeIWT(false) }
        ThemeDArkLightDAtaStore.getInstance(app).storeTheme(0)
        DataStorePrefrenceForLanguages.getInstance(app).storeAppLanguage("en")
    }
    CounterManager.counterNumber = 1
    setInternet(true)
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    until { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** On Home: opens Text Translation, types [text] and presses Translate. */
fun ComposeTestRule.translateFromHome(text: String) {
    onNodeWithText("Text Translation").performClick()
    onNode(hasSetTextAction()).performTextReplacement(text)
    onNode(hasText("Translate") and hasClickAction()).performClick()
}

/** Starts Home and opens its grid's [label], whose [route] then shows. */
fun ComposeTestRule.openFromHome(label: String, route: String): HomeActivity {
    val home = startHome()
    onNodeWithText(label).performSemanticsAction(SemanticsActions.OnClick)
    waitForIdle()
    assertEquals(route, home.navHostController.currentDestination?.route)
    return home
}
