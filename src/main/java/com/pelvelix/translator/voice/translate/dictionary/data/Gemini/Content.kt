/*
 * Gson model of one request message: a role plus its text parts.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("role") val role: String,
    @SerializedName("parts") val parts: List<Part>
)
