/*
 * Room database holding five entity tables at schema version 10 and exposing five DAOs, with a
 * single lazily built instance stored in a database file named translate_db. Callers obtain it
 * through getDataBase and then take the DAO they need.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPClass
import com.pelvelix.translator.voice.translate.dictionary.data.Models.ProunceClass
import com.pelvelix.translator.voice.translate.dictionary.data.Models.RobotChatTitlesDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.Models.SettingsEntity
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass

/**
 * Changing any entity needs a higher version; the builder adds no migrations, so Room throws on an
 * upgrade between versions.
 */
@Database(
    entities = [TranslateDBClass::class, ProunceClass::class, RobotChatTitlesDBClass::class, IAPClass::class, SettingsEntity::class],
    version = 10
)

abstract class TranslateDB : RoomDatabase() {
    abstract fun translateDAO(): TranslateDAO
    abstract fun prounceDao(): ProunceDao
    abstract fun robotChatTitlesDAO(): RobotChatTitlesDAO
    abstract fun IAPDao(): IAPDao
    abstract fun SettingsDao(): SettingsDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked first check in other
         * threads.
         */
        @Volatile
        private var INSTANCEDB: TranslateDB? = null

        /**
         * The outer check skips the lock once the database exists; the inner check stops two
         * threads that both saw null from building two instances.
         */
        fun getDataBase(context: Context): TranslateDB {
            if (INSTANCEDB == null) {
                synchronized(this) {
                    if (INSTANCEDB == null) INSTANCEDB = Room.databaseBuilder(
                        context, TranslateDB::class.java, "translate_db"
                    ).build()
                }
            }
            // Non-null here because this call or an earlier one assigned it, and nothing resets
            // it.
            return INSTANCEDB!!
        }

    }
}
