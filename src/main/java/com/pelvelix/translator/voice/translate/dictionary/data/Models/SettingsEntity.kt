package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * All fields are var and can change in place; only translateHistory starts true.
 */
data class SettingsEntity(
    var id: Int = 0,

    var speakOutPut: Boolean = false,

    var copyOutput: Boolean = false,

    var translateHistory: Boolean = true
)
