package com.pelvelix.translator.voice.translate.dictionary.data.repo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreRepo @Inject constructor(private val dataStore: DataStore<Preferences>) {


    companion object {
        val FirstTimeKey = booleanPreferencesKey("isItFirstTime")
        val OfflineLanguageSelected = intPreferencesKey("OfflineLanguageSelected")
        /**
         * The string is the stored name, so changing it loses selections users already saved under
         * it.
         */
        val OfflineLiveLanguageSelected = intPreferencesKey("OfflineLLiveanguageSelected")
    }

    // Emits whether this is the first launch, defaulting to true
    val firstTimeFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[FirstTimeKey] ?: true
    }


    // Get the offline language flow
    val offlineLangFlow: Flow<Int> = dataStore.data.map { preferences ->
        // Retrieve the offline language from preferences or default to 12
        preferences[OfflineLanguageSelected] ?: 12
    }

    /**
     * This key is separate from the offline language, so each selection is kept independently;
     * both read 12 until first saved.
     */
    val offlineLiveLangFlow: Flow<Int> = dataStore.data.map { preferences ->
        // Retrieve the offline live language from preferences or default to 12
        preferences[OfflineLiveLanguageSelected] ?: 12
    }

    // Save the first-time flag
    suspend fun saveFirstTimeBoolean(firstTime: Boolean) {
        // edit applies the change atomically, and each flow here emits again once the write
        // completes.
        dataStore.edit { preferences ->
            preferences[FirstTimeKey] = firstTime
        }
    }

    // Save the selected offline language to preferences
    suspend fun saveOfflineLanguage(lang: Int) {
        dataStore.edit { preferences ->
            preferences[OfflineLanguageSelected] = lang
        }
    }

    /**
     * Writes only the live key, leaving offlineLangFlow unchanged.
     */
    suspend fun saveOfflineLiveLanguage(lang: Int) {
        dataStore.edit { preferences ->
            preferences[OfflineLiveLanguageSelected] = lang
        }
    }
}
