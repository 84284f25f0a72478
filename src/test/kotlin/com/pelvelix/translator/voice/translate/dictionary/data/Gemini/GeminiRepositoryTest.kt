/*
 * Sends a three-turn conversation through GeminiRepository, with Retrofit and Gson pointed at the
 * base URL in the translator.geminiBase system property, and checks the text of the first part of
 * the first candidate.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class GeminiRepositoryTest {
    @get:Rule
    val standIns = StandInServersRule()

    @Test
    fun returnsTheReplyText() = runBlocking {
        // !! makes a missing translator.geminiBase property fail at once.
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty("translator.geminiBase")!!)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val turns = listOf("user" to "Hi", "model" to "Hello", "user" to "Say yes")
        // Each pair becomes one Content with a role and a single Part holding its text.
        val request = GeminiRequest(turns.map { (role, text) -> Content(role, listOf(Part(text))) })
        val response = GeminiRepository(retrofit.create(GeminiApiService::class.java)).getAIResponse(request)
        // Every step of the reply path is nullable, so any missing field fails here with a null
        // pointer.
        assertEquals("Say yes", response.body()!!.candidates!![0].content!!.parts!![0].text)
    }
}
