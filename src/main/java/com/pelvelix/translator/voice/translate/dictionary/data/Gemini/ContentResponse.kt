/*
 * Reply-side counterpart of Content, with nullable fields so missing JSON keys decode as null.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class ContentResponse(
    @SerializedName("parts") val parts: List<PartResponse>?,
    @SerializedName("role") val role: String?
)
