/*
 * Gson model of one answer candidate; every field is nullable because the JSON may omit any of
 * them.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class CandidateResponse(
    @SerializedName("content") val content: ContentResponse?,
    @SerializedName("finishReason") val finishReason: String?,
    @SerializedName("avgLogprobs") val avgLogprobs: Double?
)
