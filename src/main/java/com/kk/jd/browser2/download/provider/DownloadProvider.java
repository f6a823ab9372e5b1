/*
 * Keeps download rows in one SQLite table, created the first time the database opens, and ties
 * each query cursor to the request uri so content observers hear about writes. The uri path is
 * never parsed: every call works on the same table.
 */
package com.kk.jd.browser2.download.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's download table, served as content://&lt;package&gt;.downloads/downloads. Rows are picked
 * by selection and arguments; every change notifies that uri.
 */
public class DownloadProvider extends ContentProvider {
    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // The database opens lazily on the first getReadableDatabase or getWritableDatabase call,
        // not here.
        dbHelper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, path TEXT,"
                        + " status INTEGER, total_size INTEGER DEFAULT 0, current_size INTEGER DEFAULT 0)");
            }

            // Empty, since version 1 is the only schema.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = dbHelper.getReadableDatabase().query("downloads", projection, selection, selectionArgs, null, null, sortOrder);
        // Lets a content observer on this cursor hear notifyChange calls for the uri.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert("downloads", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // SQLiteDatabase.insert gives -1 on failure, so a failed insert returns a uri ending in
        // -1.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update("downloads", values, selection, selectionArgs);
        // An update that changes no row, such as setStatus called with a stale from status,
        // notifies nobody, so DownloadService's observer is not woken.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete("downloads", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
