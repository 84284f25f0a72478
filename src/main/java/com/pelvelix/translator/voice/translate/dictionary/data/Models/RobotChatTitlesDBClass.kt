/*
 * Room row storing one chat's title for a chatID string, along with an isSL flag and its creation
 * time.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The time field is stored in the column timeInLong, so queries must use that name.
 */
@Entity(tableName = "robot")
data class RobotChatTitlesDBClass(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val chatID : String,
    val text: String,                 // The chat title
    val isSL: Boolean,
    @ColumnInfo(name = "timeInLong")
    val time: Long = System.currentTimeMillis()
)
