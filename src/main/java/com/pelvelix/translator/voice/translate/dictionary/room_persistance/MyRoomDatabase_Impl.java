/*
 * Implements MyRoomDatabase with the concrete schema for its four tables. It creates them,
 * validates an existing file against the expected columns, registers them for invalidation
 * tracking, empties them and hands out one DAO object per type. createOpenHelper wires the
 * callback that creates, drops and validates tables. Its onOpen stores the database and starts
 * invalidation tracking before the callbacks in mCallbacks run. The DAO getters are built lazily
 * under this instance's lock, and clearAllTables works through the base RoomDatabase's helper and
 * transaction methods.
 */
package com.pelvelix.translator.voice.translate.dictionary.room_persistance;

import d.t.j_2;
import d.t.l_2;
import d.t.s.f_2;

import e.l.a.a.a.a.f.e_2;
import e.l.a.a.a.a.f.g_2;
import e.l.a.a.a.a.f.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class MyRoomDatabase_Impl extends MyRoomDatabase {
    /**
     * Each DAO field is volatile because the getters read it without holding the lock. Once set,
     * it is never replaced.
     */
    public volatile e.l.a.a.a.a.f.a _chatBookmarkDao;

    public volatile e.l.a.a.a.a.f.c_2 _chatHistoryDao;
    public volatile e_2 _myBookmarkDao;
    public volatile g_2 _myHistoryDao;

    @Override
    public d.t.g_2 createInvalidationTracker() {
        // The names passed are the same four tables made in createAllTables, and both maps are
        // empty.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new d.t.g_2(this, hashMap, hashMap2, "BookmarkModel", "HistoryModel", "ChatBookmarkModel", "ChatHistoryModel");
    }

    @Override
    public d.v.a.c_2 createOpenHelper(d.t.a configuration) {
        // 6 matches the @Database version. The first hash string passed to l_2 below is the same
        // one that createAllTables writes into room_master_table.
        l_2 openHelperCallback = new l_2(configuration, new l_2.a(6) {

            @Override
            public void createAllTables(d.v.a.b database) {
                // IF NOT EXISTS lets this run against a file that already has some of the tables
                // without failing. BookmarkModel and HistoryModel share the same eleven columns,
                // and HistoryModel adds isSaved.
                database.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `originText` TEXT, `originFlagImage` INTEGER NOT NULL, `originFlagCode` TEXT, `originFlagName` TEXT, `originTtsCode` TEXT, `destinationText` TEXT, `destinationFlagImage` INTEGER NOT NULL, `destinationFlagCode` TEXT, `destinationFlagName` TEXT, `destinationTtsCode` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `originText` TEXT, `originFlagImage` INTEGER NOT NULL, `originFlagCode` TEXT, `originFlagName` TEXT, `originTtsCode` TEXT, `destinationText` TEXT, `destinationFlagImage` INTEGER NOT NULL, `destinationFlagCode` TEXT, `destinationFlagName` TEXT, `destinationTtsCode` TEXT, `isSaved` INTEGER NOT NULL)");
                // The chat tables keep just an id and a single nullable TEXT list column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ChatBookmarkModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `ChatHistoryModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps room_master_table at one row, id 42, however often the
                // tables are created.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b757c87b53293d095824ae58df3319d0')");
            }

            @Override
            public void dropAllTables(d.v.a.b database) {
                // Drops the same four tables that createAllTables makes and leaves
                // room_master_table in place, then lets each registered callback react through
                // b(database). With fallbackToDestructiveMigration set, this is the path that
                // wipes data on a version change.
                database.execSQL("DROP TABLE IF EXISTS `BookmarkModel`");
                database.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
                database.execSQL("DROP TABLE IF EXISTS `ChatBookmarkModel`");
                database.execSQL("DROP TABLE IF EXISTS `ChatHistoryModel`");
                if (MyRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MyRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((j_2.b) MyRoomDatabase_Impl.this.mCallbacks.get(i)).b(database);
                    }
                }
            }

            @Override
            public void onCreate(d.v.a.b database) {
                if (MyRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MyRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((j_2.b) MyRoomDatabase_Impl.this.mCallbacks.get(i)).a(database);
                    }
                }
            }

            @Override
            public void onOpen(d.v.a.b database) {
                // The database is stored and the invalidation tracker initialized before any
                // callback's c(database) runs, so callbacks start with both in place.
                MyRoomDatabase_Impl.this.mDatabase = database;
                MyRoomDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (MyRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MyRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((j_2.b) MyRoomDatabase_Impl.this.mCallbacks.get(i)).c(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(d.v.a.b database) {
                d.t.s.c_2.a(database);
            }

            @Override
            public l_2.b onValidateSchema(d.v.a.b database) {
                // Expected BookmarkModel columns, 11 entries. In each entry the third argument is
                // true exactly where createAllTables declares NOT NULL, and the fourth is 1 only
                // for id, the primary key. For example, originFlagImage gets true, 0 while
                // originText gets false, 0.
                HashMap<String, f_2.a> hashMap = new HashMap<>(11);
                hashMap.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap.put("originText", new f_2.a("originText", "TEXT", false, 0, null, 1));
                hashMap.put("originFlagImage", new f_2.a("originFlagImage", "INTEGER", true, 0, null, 1));
                hashMap.put("originFlagCode", new f_2.a("originFlagCode", "TEXT", false, 0, null, 1));
                hashMap.put("originFlagName", new f_2.a("originFlagName", "TEXT", false, 0, null, 1));
                hashMap.put("originTtsCode", new f_2.a("originTtsCode", "TEXT", false, 0, null, 1));
                hashMap.put("destinationText", new f_2.a("destinationText", "TEXT", false, 0, null, 1));
                hashMap.put("destinationFlagImage", new f_2.a("destinationFlagImage", "INTEGER", true, 0, null, 1));
                hashMap.put("destinationFlagCode", new f_2.a("destinationFlagCode", "TEXT", false, 0, null, 1));
                hashMap.put("destinationFlagName", new f_2.a("destinationFlagName", "TEXT", false, 0, null, 1));
                hashMap.put("destinationTtsCode", new f_2.a("destinationTtsCode", "TEXT", false, 0, null, 1));
                HashSet<f_2.b> hashSet = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet2 = new HashSet<>(0);
                f_2 bookmarkModelTableInfo = new f_2("BookmarkModel", hashMap, hashSet, hashSet2);
                f_2 bookmarkModelTableFound = f_2.a(database, "BookmarkModel");
                // The first table that differs ends validation with false and a message listing
                // the expected and found layouts. Later tables are not checked.
                if (!bookmarkModelTableInfo.equals(bookmarkModelTableFound)) {
                    return new l_2.b(false, "BookmarkModel(com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel).\n Expected:\n" + bookmarkModelTableInfo + "\n Found:\n" + bookmarkModelTableFound);
                }
                // Same columns as BookmarkModel plus isSaved, hence capacity 12.
                HashMap<String, f_2.a> hashMap2 = new HashMap<>(12);
                hashMap2.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("originText", new f_2.a("originText", "TEXT", false, 0, null, 1));
                hashMap2.put("originFlagImage", new f_2.a("originFlagImage", "INTEGER", true, 0, null, 1));
                hashMap2.put("originFlagCode", new f_2.a("originFlagCode", "TEXT", false, 0, null, 1));
                hashMap2.put("originFlagName", new f_2.a("originFlagName", "TEXT", false, 0, null, 1));
                hashMap2.put("originTtsCode", new f_2.a("originTtsCode", "TEXT", false, 0, null, 1));
                hashMap2.put("destinationText", new f_2.a("destinationText", "TEXT", false, 0, null, 1));
                hashMap2.put("destinationFlagImage", new f_2.a("destinationFlagImage", "INTEGER", true, 0, null, 1));
                hashMap2.put("destinationFlagCode", new f_2.a("destinationFlagCode", "TEXT", false, 0, null, 1));
                hashMap2.put("destinationFlagName", new f_2.a("destinationFlagName", "TEXT", false, 0, null, 1));
                hashMap2.put("destinationTtsCode", new f_2.a("destinationTtsCode", "TEXT", false, 0, null, 1));
                hashMap2.put("isSaved", new f_2.a("isSaved", "INTEGER", true, 0, null, 1));
                HashSet<f_2.b> hashSet3 = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet4 = new HashSet<>(0);
                f_2 historyModelTableInfo = new f_2("HistoryModel", hashMap2, hashSet3, hashSet4);
                f_2 historyModelTableFound = f_2.a(database, "HistoryModel");
                if (!historyModelTableInfo.equals(historyModelTableFound)) {
                    return new l_2.b(false, "HistoryModel(com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel).\n Expected:\n" + historyModelTableInfo + "\n Found:\n" + historyModelTableFound);
                }
                // ChatBookmarkModel and ChatHistoryModel expect identical two-column layouts: id
                // and a nullable list.
                HashMap<String, f_2.a> hashMap3 = new HashMap<>(2);
                hashMap3.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("list", new f_2.a("list", "TEXT", false, 0, null, 1));
                HashSet<f_2.b> hashSet5 = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet6 = new HashSet<>(0);
                f_2 chatBookmarkModelTableInfo = new f_2("ChatBookmarkModel", hashMap3, hashSet5, hashSet6);
                f_2 chatBookmarkModelTableFound = f_2.a(database, "ChatBookmarkModel");
                if (!chatBookmarkModelTableInfo.equals(chatBookmarkModelTableFound)) {
                    return new l_2.b(false, "ChatBookmarkModel(com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel).\n Expected:\n" + chatBookmarkModelTableInfo + "\n Found:\n" + chatBookmarkModelTableFound);
                }
                HashMap<String, f_2.a> hashMap4 = new HashMap<>(2);
                hashMap4.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("list", new f_2.a("list", "TEXT", false, 0, null, 1));
                HashSet<f_2.b> hashSet7 = new HashSet<>(0);
                HashSet<f_2.d_2> hashSet8 = new HashSet<>(0);
                f_2 chatHistoryModelTableInfo = new f_2("ChatHistoryModel", hashMap4, hashSet7, hashSet8);
                f_2 chatHistoryModelTableFound = f_2.a(database, "ChatHistoryModel");
                // Only reached when the first three tables matched, so true here means all four
                // match the schema.
                if (chatHistoryModelTableInfo.equals(chatHistoryModelTableFound)) {
                    return new l_2.b(true, null);
                }
                return new l_2.b(false, "ChatHistoryModel(com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel).\n Expected:\n" + chatHistoryModelTableInfo + "\n Found:\n" + chatHistoryModelTableFound);
            }

            @Override
            public void onPostMigrate(d.v.a.b database) {
            }
        }, "b757c87b53293d095824ae58df3319d0", "4340fcb210fe3cc86ea17dd37933029e");
        // The callback is packed with values from configuration into a builder, and
        // configuration.a turns that builder into the helper returned.
        d.v.a.c_2.b.a builder = d.v.a.c_2.b.a(configuration.b);
        builder.c(configuration.c);
        builder.b(openHelperCallback);
        return configuration.a.a(builder.a());
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        d.v.a.b writableDatabase = super.getOpenHelper().b();
        try {
            // All four deletes share one transaction. Either every table is emptied, or, if a
            // delete fails before setTransactionSuccessful, none is.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `BookmarkModel`");
            writableDatabase.execSQL("DELETE FROM `HistoryModel`");
            writableDatabase.execSQL("DELETE FROM `ChatBookmarkModel`");
            writableDatabase.execSQL("DELETE FROM `ChatHistoryModel`");
            super.setTransactionSuccessful();
        } finally {
            // Cleanup runs even when a delete throws. The transaction is ended, a full WAL
            // checkpoint is forced and its result closed, and VACUUM runs only when no transaction
            // remains open, because SQLite rejects VACUUM inside a transaction.
            super.endTransaction();
            writableDatabase.k0("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }

        }
    }

    /**
     * Double-checked locking: the unlocked read returns an existing DAO quickly, and the second
     * check inside synchronized(this) keeps two threads from building two objects. Returning the
     * local dao avoids a second volatile read. The other three getters follow the same pattern.
     */
    @Override
    public e.l.a.a.a.a.f.a chatBookmarkDao() {
        e.l.a.a.a.a.f.a dao;
        if (this._chatBookmarkDao != null) {
            return this._chatBookmarkDao;
        }
        synchronized (this) {
            if (this._chatBookmarkDao == null) {
                this._chatBookmarkDao = new e.l.a.a.a.a.f.b(this);
            }
            dao = this._chatBookmarkDao;
        }
        return dao;
    }

    @Override
    public e.l.a.a.a.a.f.c_2 chatHistoryDao() {
        e.l.a.a.a.a.f.c_2 dao;
        if (this._chatHistoryDao != null) {
            return this._chatHistoryDao;
        }
        synchronized (this) {
            if (this._chatHistoryDao == null) {
                this._chatHistoryDao = new e.l.a.a.a.a.f.d_2(this);
            }
            dao = this._chatHistoryDao;
        }
        return dao;
    }

    @Override
    public e_2 myBookmarkDao() {
        e_2 dao;
        if (this._myBookmarkDao != null) {
            return this._myBookmarkDao;
        }
        synchronized (this) {
            if (this._myBookmarkDao == null) {
                this._myBookmarkDao = new e.l.a.a.a.a.f.f_2(this);
            }
            dao = this._myBookmarkDao;
        }
        return dao;
    }

    @Override
    public g_2 myHistoryDao() {
        g_2 dao;
        if (this._myHistoryDao != null) {
            return this._myHistoryDao;
        }
        synchronized (this) {
            if (this._myHistoryDao == null) {
                this._myHistoryDao = new h_2(this);
            }
            dao = this._myHistoryDao;
        }
        return dao;
    }
}
