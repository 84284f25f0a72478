package com.pelvelix.translator.voice.translate.dictionary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.UserLanguageDataStore
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The host's network is up, and the stored pair (which outlives a test) is the default English to Spanish. */
fun onlineWithTheDefaultPair() {
    runBlocking { UserLanguageDataStore.getInstance(RuntimeEnvironment.getApplication()).run { storeSL("English"); storeTL("Spanish") } }
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}
