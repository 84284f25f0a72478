package com.pelvelix.translator.voice.translate.dictionary.room_persistance;

import android.content.Context;

import d.t.i_2;
import d.t.j_2;

import e.l.a.a.a.a.f.e_2;
import e.l.a.a.a.a.f.g_2;

/**
 * Room database holding the bookmark, history and chat tables.
 */
public abstract class MyRoomDatabase extends j_2 {
    public static final String DB_NAME = "my_room_db";
    public static MyRoomDatabase instance;

    /**
     * Builds the database once and then keeps returning the cached instance, so a context passed
     * on later calls is ignored.
     */
    public static MyRoomDatabase getInstance(Context context){
        if (instance == null){
            j_2.a builder = i_2.a(context, MyRoomDatabase.class, DB_NAME);
            builder.c();
            builder.a();
            instance = (MyRoomDatabase) builder.b();
        }
        return instance;
    }

    public abstract e_2 myBookmarkDao();

    public abstract g_2 myHistoryDao();

    public abstract e.l.a.a.a.a.f.a chatBookmarkDao();

    public abstract e.l.a.a.a.a.f.c_2 chatHistoryDao();
}
