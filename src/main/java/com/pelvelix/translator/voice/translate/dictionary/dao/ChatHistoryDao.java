/*
 * Gives Room access to the ChatHistoryModel table with plain, non-suspending calls. Room rejects
 * them on the main thread unless the database allows it.
 */
package com.pelvelix.translator.voice.translate.dictionary.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel;

import java.util.List;

/**
 * The conversation history, read and written on the calling thread.
 */
@Dao
public interface ChatHistoryDao {
    /**
     * Unordered; SQLite decides the row order.
     */
    @Query("SELECT * FROM ChatHistoryModel")
    List<ChatHistoryModel> getAll();

    /**
     * Throws on a duplicate primary key, the default abort strategy.
     */
    @Insert
    void insertSingle(ChatHistoryModel model);

    /**
     * Deletes the row whose primary key matches.
     */
    @Delete
    void deleteSingle(ChatHistoryModel model);

    @Query("DELETE FROM ChatHistoryModel")
    void deleteAll();
}
