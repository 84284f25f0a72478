/*
 * Keeps the user's source language, target language and an IWT flag in a Preferences DataStore
 * file named "language_pref". The three flows read those keys and fall back to defaults, and the
 * suspend store functions each write a single key. Callers obtain the shared object through
 * getInstance.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Singleton DataStore class
class UserLanguageDataStore(private val context: Context){
    companion object {
        @Volatile
        private var INSTANCE: UserLanguageDataStore? = null


        /**
         * Double-checked locking: the unlocked read avoids synchronizing once INSTANCE is set, and
         * the second check inside the lock stops two racing threads from each creating an
         * instance.
         */
        fun getInstance(context: Context): UserLanguageDataStore {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserLanguageDataStore(context).also {
                    INSTANCE = it
                }
            }
        }
    }

    val SL_KEY: Preferences.Key<String> = stringPreferencesKey(name = "sl")
    val TL_KEY: Preferences.Key<String> = stringPreferencesKey(name = "tl")
    val IWT_KEY: Preferences.Key<Boolean> = booleanPreferencesKey(name = "IWT")

    private val Context.userLanguageDataStore : DataStore<Preferences> by preferencesDataStore(name = "language_pref")

    /**
     * Each flow emits again whenever the stored data changes, and a missing key yields the
     * default, so before storeSL ever runs sourceLanguage emits "English".
     */
    val iwt: Flow<Boolean> = context.userLanguageDataStore.data.map { preferences ->
        preferences[IWT_KEY] ?: false
    }
    val sourceLanguage: Flow<String> = context.userLanguageDataStore.data.map { preferences ->
        preferences[SL_KEY] ?: "English"
    }
    val targetLanguage: Flow<String> = context.userLanguageDataStore.data.map { preferences ->
        preferences[TL_KEY] ?: "Spanish"
    }


    /**
     * edit applies the change atomically and suspends until it is persisted, after which
     * sourceLanguage collectors receive the new value.
     */
    suspend fun storeSL(sl: String) {
        context.userLanguageDataStore.edit { preference ->
            preference[SL_KEY] = sl
        }
    }

    suspend fun storeIWT(iwt: Boolean) {
        context.userLanguageDataStore.edit { preferences ->
            preferences[IWT_KEY] = iwt
        }
    }

    suspend fun storeTL(tl: String) {
        context.userLanguageDataStore.edit { preference ->
            preference[TL_KEY] = tl
        }
    }


}
