/*
 * Saves the chosen app language in a Preferences DataStore and exposes it as a flow that falls
 * back to "en". Writes go through storeAppLanguage, and each collector of appLanguage then
 * receives the new value. An instance comes either from constructor injection or from getInstance,
 * which creates one shared instance lazily under a lock.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.Utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStorePrefrenceForLanguages @Inject constructor (private val context: Context){
    val APP_LANGUAGE_KEY= stringPreferencesKey("appLanguage")

    private val Context.appLanguageDataStore: DataStore<Preferences> by preferencesDataStore(name = "appLanguage_datastore")

    //read the inputed Languages
    val appLanguage: Flow<String> = context.appLanguageDataStore.data.map {
        // Yields "en" until storeAppLanguage first writes a value.
        it[APP_LANGUAGE_KEY] ?: "en"
    }

    suspend fun storeAppLanguage(language: String) {
        context.appLanguageDataStore.edit {
            it[APP_LANGUAGE_KEY] = language
        }
    }

    companion object {
        @Volatile
        var DataStorePrefrenceForLanguages: DataStorePrefrenceForLanguages? = null

        fun getInstance(context: Context): DataStorePrefrenceForLanguages {
            // The volatile field is read first without a lock, then checked again inside
            // synchronized, so two racing callers create only one instance.
            return DataStorePrefrenceForLanguages ?: synchronized(this) {
                DataStorePrefrenceForLanguages ?: DataStorePrefrenceForLanguages(context).also {
                    DataStorePrefrenceForLanguages = it
                }
            }
        }
    }
}
