package com.pelvelix.translator.voice.translate.dictionary.retrofit

import com.pelvelix.translator.voice.translate.dictionary.retrofit.models.TranslationResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The translation API: [text] in the direction [lang] ("en-af": from English into Afrikaans).
 */
interface TranslationService {
    @GET("translate")
    fun getTranslationResults(
        @Query("key") key: String,
        @Query("text") text: String,
        @Query("lang") lang: String
    ): Call<TranslationResponse>
}
