/*
 * Gives Room access to the BookmarkModel table: read all, add one, remove one, or clear it. The
 * calls block the caller.
 */
package com.pelvelix.translator.voice.translate.dictionary.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel;

import java.util.List;

/**
 * The saved translations, read and written on the calling thread.
 */
@Dao
public interface FavoriteDao {
    /**
     * There is no ORDER BY, so the row order isn't fixed.
     */
    @Query("SELECT * FROM BookmarkModel")
    List<BookmarkModel> getAll();

    /**
     * A duplicate primary key aborts the insert.
     */
    @Insert
    void insertSingle(BookmarkModel model);

    /**
     * Matches the row by its primary key.
     */
    @Delete
    void deleteSingle(BookmarkModel model);

    @Query("DELETE FROM BookmarkModel")
    void deleteAll();
}
