/*
 * Top-level Gson model of the reply; candidates, usage metadata and model version each decode to
 * null when absent.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class GeminiResponse(
    @SerializedName("candidates") val candidates: List<CandidateResponse>?,
    @SerializedName("usageMetadata") val usageMetadata: UsageMetadataResponse?,
    @SerializedName("modelVersion") val modelVersion: String?
)
