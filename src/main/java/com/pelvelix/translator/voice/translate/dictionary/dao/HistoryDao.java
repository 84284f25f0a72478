/*
 * Gives Room access to the HistoryModel table. This table alone can also change a stored row in
 * place. The calls are blocking and not suspending.
 */
package com.pelvelix.translator.voice.translate.dictionary.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel;

import java.util.List;

/**
 * The translation history, read and written on the calling thread.
 */
@Dao
public interface HistoryDao {
    /**
     * Unordered; SQLite decides the order.
     */
    @Query("SELECT * FROM HistoryModel")
    List<HistoryModel> getAll();

    /**
     * A duplicate primary key aborts the insert.
     */
    @Insert
    void insertSingle(HistoryModel model);

    /**
     * Finds the row by primary key; if none matches, nothing changes.
     */
    @Update
    void updateSingle(HistoryModel model);

    /**
     * Deletes the row matched by primary key.
     */
    @Delete
    void deleteSingle(HistoryModel model);

    @Query("DELETE FROM HistoryModel")
    void deleteAll();
}
