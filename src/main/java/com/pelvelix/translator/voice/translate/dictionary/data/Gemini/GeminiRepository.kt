/*
 * Passes a GeminiRequest straight to GeminiApiService and returns the raw Retrofit Response,
 * leaving status and body checks to callers.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import javax.inject.Inject
import retrofit2.Response

class GeminiRepository @Inject constructor(
    private val apiService: GeminiApiService,
) {
    suspend fun getAIResponse(prompt: GeminiRequest): Response<GeminiResponse> {
        return apiService.generateContent(prompt)
    }
}
