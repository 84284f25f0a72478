package com.pelvelix.translator.voice.translate.dictionary.data.Models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The time default is read at construction, and copy() keeps it.
 */
@Entity(tableName = "prounce_db")
data class ProunceClass(
    @PrimaryKey(autoGenerate = true)
    val language: Int = 0,
    val text: String,
    val code: String,
    val time: Long = System.currentTimeMillis()
)
