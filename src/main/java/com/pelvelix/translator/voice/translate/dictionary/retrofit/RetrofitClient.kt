package com.pelvelix.translator.voice.translate.dictionary.retrofit

import android.content.Context
import androidx.core.content.ContextCompat
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the client of the translation API, whose replies come on the main thread. Its address is
 * the setting translator.oldApiBase.
 */
object RetrofitClient {
    fun getRetrofitInstance(context: Context): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("translator.oldApiBase", "https://translate.yandex.net/api/v1.5/tr.json/"))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(ContextCompat.getMainExecutor(context))
        .build()
}
