/*
 * Room accessor for the settings table, treated as one row with id 1; the single-column queries
 * return null while that row is absent.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvelix.translator.voice.translate.dictionary.data.Models.SettingsEntity

@Dao
interface SettingsDao {

    /**
     * Returns null until a row with id 1 has been inserted.
     */
    @Query("SELECT * FROM settings WHERE id=1")
    suspend fun getSettings(): SettingsEntity?

    @Query("SELECT translateHistory FROM settings where id=1")
    suspend fun translateHistory():Boolean?

    @Query("SELECT copyOutput FROM settings where id=1")
    suspend fun copyOutput():Boolean?

    @Query("SELECT speakOutput FROM settings where id=1")
    suspend fun speakOutput():Boolean?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addSettings(settings: SettingsEntity)

    /**
     * Update matches by primary key and changes nothing if no row has that key.
     */
    @Update
    suspend fun updateSettings(settings: SettingsEntity)

    /**
     * Counts every row, not only the one with id 1.
     */
    @Query("select count(*) from settings")
    suspend fun getSettingsCount():Int
}
