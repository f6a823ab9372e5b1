package com.kk.jd.browser2.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search-word store: rows of _id, title (the keyword), url (the typed text), rank and ppid in
 * the app's own database. init opens it for the given context; after close the next call
 * reopens it.
 */
public final class SearchWordStore {
    /**
     * Null until init, so every other method needs init to have run first.
     */
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        // The application context keeps the helper from holding on to an activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "searchwords.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE searchwords (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, rank TEXT, ppid INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade drops every stored word and starts with an empty table.
                db.execSQL("DROP TABLE IF EXISTS searchwords");
                onCreate(db);
            }
        };
    }

    public static Cursor query(String selection, String[] selectionArgs, String sortOrder) {
        return helper.getWritableDatabase().query("searchwords", null, selection, selectionArgs, null, null, sortOrder);
    }

    public static void insertSearchWord(String input, String keyword) {
        ContentValues values = new ContentValues();
        values.put("title", keyword);
        values.put("url", input);
        // This rank marks the rows that clearSearchHistory deletes; rows with any other rank
        // survive a clear.
        values.put("rank", "searchword");
        helper.getWritableDatabase().insert("searchwords", null, values);
    }

    public static void clearSearchHistory() {
        helper.getWritableDatabase().delete("searchwords", "rank = ?", new String[]{"searchword"});
    }

    public static void close() {
        // Closing only releases the connection; the next getWritableDatabase opens it again.
        helper.close();
    }
}
