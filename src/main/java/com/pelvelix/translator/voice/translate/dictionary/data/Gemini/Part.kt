/*
 * Gson model of a single text fragment within a request Content.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class Part(
    @SerializedName("text") val text: String
)
