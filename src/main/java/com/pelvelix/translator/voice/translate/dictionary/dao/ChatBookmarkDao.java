/*
 * Gives Room access to the ChatBookmarkModel table: read all rows, add or remove one, or clear it.
 * The calls don't suspend, and Room refuses them on the main thread by default.
 */
package com.pelvelix.translator.voice.translate.dictionary.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel;

import java.util.List;

/**
 * The saved conversations, read and written on the calling thread.
 */
@Dao
public interface ChatBookmarkDao {
    /**
     * There is no ORDER BY, so SQLite decides the row order.
     */
    @Query("SELECT * FROM ChatBookmarkModel")
    List<ChatBookmarkModel> getAll();

    @Insert
    void insertSingle(ChatBookmarkModel model);

    /**
     * Matches the row by primary key.
     */
    @Delete
    void deleteSingle(ChatBookmarkModel model);

    @Query("DELETE FROM ChatBookmarkModel")
    void deleteAll();
}
