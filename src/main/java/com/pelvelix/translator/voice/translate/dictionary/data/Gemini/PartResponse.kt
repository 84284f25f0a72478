/*
 * Reply text fragment; text decodes to null when the key is absent.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Gemini

import com.google.gson.annotations.SerializedName

data class PartResponse(
    @SerializedName("text") val text: String?
)
