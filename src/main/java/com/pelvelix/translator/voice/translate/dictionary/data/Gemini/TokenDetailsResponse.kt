/*
 * Gson model pairing a modality label with its token count, both nullable.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class TokenDetailsResponse(
    @SerializedName("modality") val modality: String?,
    @SerializedName("tokenCount") val tokenCount: Int?
)
