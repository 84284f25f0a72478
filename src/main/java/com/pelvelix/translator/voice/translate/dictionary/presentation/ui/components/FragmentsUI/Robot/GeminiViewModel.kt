/*
 * Sends a growing chat transcript to a Gemini repository and exposes the latest reply or error
 * text to the UI as a StateFlow. Each getAIResponse call adds the user turn to a shared in-memory
 * history, sends the whole history, and on success adds the model's reply, so later prompts carry
 * the earlier context. On an error response or an exception, the user turn is taken back out, so
 * the history keeps only finished exchanges.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.Robot

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.data.Gemini.Content
import com.pelvelix.translator.voice.translate.dictionary.data.Gemini.GeminiRepository
import com.pelvelix.translator.voice.translate.dictionary.data.Gemini.GeminiRequest
import com.pelvelix.translator.voice.translate.dictionary.data.Gemini.Part
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GeminiViewModel @Inject constructor(private val repository: GeminiRepository) : ViewModel() {

    /**
     * Kept for the ViewModel's lifetime; its order of user and model turns is the context sent
     * with every request.
     */
    private val _chatHistory = mutableListOf<Content>() // Store conversation history
    private val _responseText = MutableStateFlow("")
    val responseText: StateFlow<String> = _responseText

    fun getAIResponse(prompt: String) {
        viewModelScope.launch {
            val userTurn = Content("user", listOf(Part(prompt)))
            try {
                _chatHistory.add(userTurn)

                val request = GeminiRequest(contents = _chatHistory)
                val response = repository.getAIResponse(request)
                Log.d("GeminiAPI", "Raw Response: $response")

                if (response.isSuccessful) {
                    val body = response.body()
                    Log.d("GeminiAPI", "Response Body: $body") // Debug log

                    // Takes the first part of the first candidate. A null body or any empty list
                    // gives the placeholder, which is then stored as a model turn like a real
                    // reply.
                    val aiText = body?.candidates?.firstOrNull()?.content?.parts?.firstOrNull()?.text ?: "No response from AI"
                    Log.d("GeminiAPI", "Extracted AI Response: $aiText") // Debug log

                    _chatHistory.add(Content("model", listOf(Part(aiText))))

                    _responseText.value = aiText // Pass only the AI response
                } else {
                    // Matches by identity rather than equals, so only this call's turn is removed
                    // even if an earlier turn has the same prompt.
                    _chatHistory.removeAll { it === userTurn }
                    val errorMsg = response.errorBody()?.string() ?: "Unknown error"
                    Log.e("GeminiAPI", "Error: $errorMsg")
                    _responseText.value = "Error: $errorMsg"
                }
            } catch (e: Exception) {
                _chatHistory.removeAll { it === userTurn }
                Log.e("GeminiAPI", "Exception: ${e.message}", e)
                _responseText.value = "Exception: ${e.message}"
            }
        }
    }
}
