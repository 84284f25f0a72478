package com.pelvelix.translator.voice.translate.dictionary.data.Models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The purchase row: isPurchased is set only from a completed or restored subscription.
 */
@Entity(tableName = "iapdaya")
data class IAPClass(
    @PrimaryKey val id: Int,
    val isPurchased: Boolean
)
