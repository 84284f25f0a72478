/*
 * Declares the Room database for bookmarks, history and their chat counterparts, and hands out one
 * shared instance that getInstance builds lazily. The four abstract DAO getters are implemented by
 * MyRoomDatabase_Impl, and ChatListConverter is registered for type conversion.
 */
package com.pelvelix.translator.voice.translate.dictionary.room_persistance;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.pelvelix.translator.voice.translate.dictionary.dao.ChatBookmarkDao;
import com.pelvelix.translator.voice.translate.dictionary.dao.ChatHistoryDao;
import com.pelvelix.translator.voice.translate.dictionary.dao.FavoriteDao;
import com.pelvelix.translator.voice.translate.dictionary.dao.HistoryDao;
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel;
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel;
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel;
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel;

/**
 * Version 6 here must match the version the open helper is built with in MyRoomDatabase_Impl,
 * which also passes 6.
 */
@Database(entities = {BookmarkModel.class, HistoryModel.class, ChatBookmarkModel.class, ChatHistoryModel.class}, version = 6, exportSchema = false)
@TypeConverters(ChatListConverter.class)
public abstract class MyRoomDatabase extends RoomDatabase {
    public static final String DB_NAME = "my_room_db";
    public static MyRoomDatabase instance;

    // Synchronized so that concurrent first calls build only one database. The context from the
    // first call is the one used; contexts passed to later calls are ignored.
    public static synchronized MyRoomDatabase getInstance(Context context){
        if (instance == null){
            RoomDatabase.Builder<MyRoomDatabase> builder = Room.databaseBuilder(context, MyRoomDatabase.class, DB_NAME);
            // No migrations are added, so a version change makes Room drop and recreate all four
            // tables, and stored bookmarks and history are lost.
            builder.fallbackToDestructiveMigration();
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
        return instance;
    }

    public abstract FavoriteDao myBookmarkDao();

    public abstract HistoryDao myHistoryDao();

    public abstract ChatBookmarkDao chatBookmarkDao();

    public abstract ChatHistoryDao chatHistoryDao();
}
