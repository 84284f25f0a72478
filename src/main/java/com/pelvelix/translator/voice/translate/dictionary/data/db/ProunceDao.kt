/*
 * Room accessor for ProunceClass rows in prounce_db: read every row, insert or overwrite one, and
 * empty the table.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvelix.translator.voice.translate.dictionary.data.Models.ProunceClass

@Dao
interface ProunceDao {

    @Query("select * from prounce_db")
    suspend fun getOri(): MutableList<ProunceClass>

    /**
     * REPLACE deletes any row with a clashing key, then inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addPro(title: ProunceClass)

    @Query("delete from prounce_db")
    suspend fun deleteEveryThing()
}
