package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences (first start, offline languages), read through DataStoreRepo. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")
