/*
 * Room accessor for IAPClass rows in the iapdaya table, with suspend calls to read every row,
 * insert one, update one and count the rows.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPClass

@Dao
interface IAPDao {

    @Query("SELECT * FROM iapdaya")
    suspend fun getIAP(): MutableList<IAPClass>

    /**
     * IGNORE silently skips a row whose primary key already exists instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addAIP(title : IAPClass)

    @Update
    suspend fun updateIAP(iapDaya : IAPClass)

    @Query("select count(*) from iapdaya")
    suspend fun getIAPCount():Int

}
