/*
 * Room accessor for translation history rows in translation_db: list all, filter by language,
 * insert or overwrite, update, delete one or delete all.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass

@Dao
interface TranslateDAO{

    @Query("SELECT * FROM translation_db")
    suspend fun getTranslateText(): MutableList<TranslateDBClass>

    /**
     * The language is matched as a substring of either language column, so the default empty
     * string gives '%%' and matches every non-null row; results are sorted by translatedTime
     * ascending.
     */
    @Query("SELECT * FROM translation_db where translatedLang like '%' || :language || '%' or sourceLang like '%' || :language || '%' order by translatedTime")
    suspend fun getTranslatedTextForChats(language: String=""): MutableList<TranslateDBClass>

    @Delete
    suspend fun deleteItem( translateId: TranslateDBClass)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addTranslateText(translateData: TranslateDBClass)

    @Query("delete from translation_db")
    suspend fun deleteEverything()

    /**
     * Writes every column of the row matched by primary key, not only a favourite flag.
     */
    @Update()
    suspend fun changeISFav(translateId: TranslateDBClass)
}
