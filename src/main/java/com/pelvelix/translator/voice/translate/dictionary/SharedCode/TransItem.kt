/*
 * An index and label pair that Gson fills from JSON fields named "Index" and "Label".
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedCode

import com.google.gson.annotations.SerializedName

data class TransItem(
    @SerializedName("Index") val index: Int,
    @SerializedName("Label") val label: String
)
