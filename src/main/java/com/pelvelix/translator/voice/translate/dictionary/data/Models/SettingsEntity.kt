/*
 * Room row of three boolean settings; only translateHistory defaults to true, while the speak and
 * copy flags start false.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings")
data class SettingsEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    var speakOutPut: Boolean = false,

    var copyOutput: Boolean = false,

    var translateHistory: Boolean = true
)
