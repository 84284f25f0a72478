/*
 * Top-level request body, which Gson serializes under the JSON key contents.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class GeminiRequest(
    @SerializedName("contents") val contents: List<Content>
)
