package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.pelvelix.translator.voice.translate.dictionary.presentation.Utils.DataStorePrefrenceForLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.Utils.ThemeDArkLightDAtaStore
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.until
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A fresh install with the network up: the database emptied and the stores (which outlive a test) back
 * at the default pair, the system theme and English.
 */
fun freshInstallOnline() {
    val app = RuntimeEnvironment.getApplication()
    val db = TranslateDB.getDataBase(app)
    runBlocking(Dispatchers.IO) {
        db.clearAllTables()
        db.openHelper.writableDatabase.execSQL("delete from sqlite_sequence")
        UserLanguageDataStore.getInstance(app).run { storeSL("English"); storeTL("Spanish"); storeIWT(false) }
        ThemeDArkLightDAtaStore.getInstance(app).storeTheme(0)
        DataStorePrefrenceForLanguages.getInstance(app).storeSL("en")
    }
    val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    until { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** On Home: opens Text Translation, types [text] and presses Translate. */
fun ComposeTestRule.translateFromHome(text: String) {
    onNodeWithText("Text Translation").performClick()
    onNode(hasSetTextAction()).performTextReplacement(text)
    onNode(hasText("Translate") and hasClickAction()).performClick()
}
