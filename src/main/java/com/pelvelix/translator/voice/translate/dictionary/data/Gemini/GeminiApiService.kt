package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The path resolves against the base URL of MyModule.provideRetrofit; the whole chat goes in each
 * request.
 */
interface GeminiApiService {
    @POST("v1beta/models/gemini-1.5-flash:generateContent")
    suspend fun generateContent(@Body prompt: GeminiRequest): Response<GeminiResponse>
}
