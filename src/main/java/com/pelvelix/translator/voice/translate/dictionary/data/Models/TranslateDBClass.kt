/*
 * Room row recording one translation: the source and result text, both languages, an integer
 * typeTranslate, a favourite flag and a timestamp.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Columns are renamed: sl to sourceLang, tl to translatedLang and time to translatedTime; isFav is
 * the only mutable field.
 */
@Entity(tableName = "translation_db")
data class TranslateDBClass(
    @PrimaryKey(autoGenerate = true)
    val translateID: Int = 0,
    val sourceText: String,
    val translatedText: String,
    @ColumnInfo(name = "sourceLang")
    val sl: String,
    @ColumnInfo(name = "translatedLang")
    val tl: String,
    val typeTranslate: Int,
    var isFav: Boolean = false,
    @ColumnInfo(name = "translatedTime")
    val time: Long = System.currentTimeMillis()

)
