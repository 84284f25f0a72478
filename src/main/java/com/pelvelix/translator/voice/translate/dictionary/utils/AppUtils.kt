package com.pelvelix.translator.voice.translate.dictionary.utils

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForAppLanguages
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel
import java.util.Locale

/**
 * The app language chosen in AppLanguageSelectionActivity, the language lists and the network
 * check.
 */
object AppUtils {
    /** Applies the language saved under MY_PREFS_APP_LANGUAGE, if one was chosen. */
    fun setDefaultLanguage(context: Context) {
        val lang = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
            .getString("MY_PREFS_APP_LANGUAGE", null) ?: return
        val myLocale = Locale(lang)
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.locale = myLocale
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /** The translation languages; the language code serves speech input and output too. */
    fun addFlagsToList(): ArrayList<FlagModel> =
        DataForCompose.allLanguagesData.mapTo(ArrayList()) { FlagModel(it.code, it.img, it.name, true, it.code, true) }

    /** The languages the app's own texts can be shown in. */
    fun getAvailableLocales(): ArrayList<FlagModel> =
        DataForAppLanguages.possibleAppTranslationLangauges.mapTo(ArrayList()) { FlagModel(it.code, it.img, it.name, true, it.code, true) }

    fun isConnectionAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
