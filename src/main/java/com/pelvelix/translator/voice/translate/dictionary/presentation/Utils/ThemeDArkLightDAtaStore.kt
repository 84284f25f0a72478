/*
 * Saves the app theme as an integer in its own Preferences DataStore and exposes it as a flow that
 * reads 0 until storeTheme first writes. The companion works like the language store: getInstance
 * creates one shared instance lazily, guarded by a volatile field and a lock.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.Utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ThemeDArkLightDAtaStore @Inject constructor (private val context: Context){
    val THEME_KEY= intPreferencesKey("appThene")

    private val Context.themeDataStore: DataStore<Preferences> by preferencesDataStore(name = "appThene_datastore")

    //read the stored theme
    val currentTheme: Flow<Int> = context.themeDataStore.data.map {
        it[THEME_KEY] ?: 0
    }

    /**
     * DataStore applies the edit as one transaction, and the new value then reaches every
     * collector of currentTheme.
     */
    suspend fun storeTheme(theme: Int) {
        context.themeDataStore.edit {
            it[THEME_KEY] = theme
        }
    }




    companion object {
        @Volatile
        var DataStorePrefrenceForThenes: ThemeDArkLightDAtaStore? = null

        fun getInstance(context: Context): ThemeDArkLightDAtaStore {
            return DataStorePrefrenceForThenes ?: synchronized(this) {
                DataStorePrefrenceForThenes ?: ThemeDArkLightDAtaStore(context).also {
                    DataStorePrefrenceForThenes = it
                }
            }
        }
    }
}
