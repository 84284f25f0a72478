/*
 * Room accessor for RobotChatTitlesDBClass rows in the robot table, plus a default method that
 * builds today's time window and counts the rows inside it that have a non-empty chatID.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvelix.translator.voice.translate.dictionary.data.Models.RobotChatTitlesDBClass
import java.time.LocalDate
import java.time.ZoneId

@Dao
interface RobotChatTitlesDAO {
    @Query("select * from robot")
    suspend fun getTitles() : MutableList<RobotChatTitlesDBClass>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addChats(title : RobotChatTitlesDBClass)

    @Query("select * from robot where(chatID = :chatID)")
    suspend fun getChatsByID(chatID: String): MutableList<RobotChatTitlesDBClass>

    /**
     * Rows with an empty chatID are left out, and so are rows with a NULL chatID, because
     * comparing NULL yields NULL.
     */
    @Query("select * from robot where(chatID)!=''")
    suspend fun getChats(): MutableList<RobotChatTitlesDBClass>

    /**
     * BETWEEN includes both ends, so a row stamped exactly at the next midnight also counts.
     */
    @Query("SELECT COUNT(*) FROM robot WHERE chatID <> '' AND timeInLong BETWEEN :startOfDay AND :endOfDay")
    suspend fun getTimeDataForToday(startOfDay: Long, endOfDay: Long): Int

    /**
     * Bounds are local midnight today and tomorrow in the system zone, taken as epoch seconds and
     * multiplied by 1000, so timeInLong is compared in milliseconds; a start of 1000 s becomes
     * 1000000 ms.
     */
    suspend fun GETROBOTCOUNTFORTODAY(): Int {
        val startOfDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        val endOfDay = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        val midnightTimestampMillis  = startOfDay * 1000
        val midnightTomorrowTimestampMillis = endOfDay * 1000

        return getTimeDataForToday(midnightTimestampMillis, midnightTomorrowTimestampMillis)
    }

}
