/*
 * Gson fills these token counts from a Gemini response's usage block. Each field stays null when
 * the JSON omits it.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class UsageMetadataResponse(
    @SerializedName("promptTokenCount") val promptTokenCount: Int?,
    @SerializedName("candidatesTokenCount") val candidatesTokenCount: Int?,
    @SerializedName("totalTokenCount") val totalTokenCount: Int?,
    @SerializedName("promptTokensDetails") val promptTokensDetails: List<TokenDetailsResponse>?
)
