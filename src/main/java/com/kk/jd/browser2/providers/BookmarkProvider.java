package com.kk.jd.browser2.providers;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;

import com.kk.jd.browser2.data.model.HistoryEntry;
import com.kk.jd.browser2.data.model.KeyValue;

import java.io.ByteArrayOutputStream;

/**
 * Bookmarks and history in one table of the app's own database: a row is a bookmark when its
 * bookmark flag is 1 and a history entry while its visits are above 0. Cursors follow changes.
 */
public final class BookmarkProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.kk.jd.browser2.providers.BookmarkProvider/bookmarks");
    private SQLiteOpenHelper helper;

    /**
     * Bookmarks with _id, title, url and favicon; sortMode 0 is most visited first, 1 by title,
     * 2 newest first.
     */
    public static Cursor queryBookmarks(ContentResolver cr, int sortMode) {
        // sortMode indexes this array, so only 0, 1 and 2 are valid. Any other value throws
        // ArrayIndexOutOfBoundsException.
        String[] orders = {"visits DESC", "title COLLATE NOCASE", "created DESC"};
        return cr.query(CONTENT_URI, new String[]{"_id", "title", "url", "favicon"}, "bookmark = 1", null, orders[sortMode]);
    }

    /**
     * Title (key) and url (value) of any row, or null when there is none.
     */
    public static KeyValue getBookmark(ContentResolver cr, long id) {
        Cursor c = cr.query(CONTENT_URI, new String[]{"title", "url"}, "_id = ?", new String[]{String.valueOf(id)}, null);
        KeyValue result = c.moveToFirst() ? new KeyValue(c.getString(0), c.getString(1)) : null;
        c.close();
        return result;
    }

    /**
     * Id -1 bookmarks the row with this url, or a new row when there is none; another id updates
     * that row. Either way the row becomes a bookmark.
     */
    public static void saveBookmark(ContentResolver cr, long id, String title, String url) {
        if (id == -1) {
            // With id -1, the url is looked up first, so saving a visited page flags its history
            // row instead of adding a second row.
            Cursor c = cr.query(CONTENT_URI, new String[]{"_id"}, "url = ?", new String[]{url}, null);
            if (c.moveToFirst()) {
                id = c.getLong(0);
            }
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("bookmark", 1);
        if (id == -1) {
            // created is set only on a new row; an update keeps the first value.
            values.put("created", System.currentTimeMillis());
            cr.insert(CONTENT_URI, values);
        } else {
            cr.update(CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Unflags the bookmark; the row stays while it is still in history.
     */
    public static void deleteBookmark(ContentResolver cr, long id) {
        String[] args = {String.valueOf(id)};
        // The delete goes first and only hits a row with no visits. A row still in history then
        // just loses its flag through the update.
        cr.delete(CONTENT_URI, "_id = ? AND visits = 0", args);
        ContentValues values = new ContentValues();
        values.put("bookmark", 0);
        cr.update(CONTENT_URI, values, "_id = ?", args);
    }

    /**
     * Stores the page favicon on the rows whose url is the page url or its original url.
     */
    public static void addBookmark(Activity activity, String url, String originalUrl, Bitmap favicon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("favicon", out.toByteArray());
        // Only existing rows get the icon; nothing is inserted for a url without a row.
        activity.getContentResolver().update(CONTENT_URI, values, "url = ? OR url = ?", new String[]{url, originalUrl});
    }

    /**
     * Records a visit of url: counts it on its row, or adds a row for it. The original url is not
     * used.
     */
    public static void addHistory(ContentResolver cr, String title, String url, String originalUrl) {
        long now = System.currentTimeMillis();
        Cursor c = cr.query(CONTENT_URI, new String[]{"_id", "visits"}, "url = ?", new String[]{url}, null);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", now);
        if (c.moveToFirst()) {
            // visits counts up from the stored value, and date moves to now, while created stays.
            values.put("visits", c.getInt(1) + 1);
            cr.update(CONTENT_URI, values, "_id = ?", new String[]{c.getString(0)});
        } else {
            values.put("url", url);
            values.put("visits", 1);
            values.put("created", now);
            cr.insert(CONTENT_URI, values);
        }
        c.close();
    }

    /**
     * Keeps only the newest size history entries.
     */
    public static void trimHistory(ContentResolver cr, String size) {
        Cursor c = getHistory(cr);
        // size is a count of entries: moveToPosition(size) lands on the first entry past the
        // newest size. For example, 100 keeps positions 0 to 99. A shorter history deletes
        // nothing, and a non-number throws NumberFormatException.
        if (c.moveToPosition(Integer.parseInt(size))) {
            do {
                deleteHistoryItem(cr, c.getLong(0));
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * History entries with _id, title, url, bookmark, favicon and date, newest first.
     */
    public static Cursor getHistory(ContentResolver cr) {
        return cr.query(CONTENT_URI, new String[]{"_id", "title", "url", "bookmark", "favicon", "date"}, "visits > 0", null, "date DESC");
    }

    /**
     * The row with this id as a history entry, or null when there is none.
     */
    public static HistoryEntry getHistoryItem(ContentResolver cr, long id) {
        Cursor c = cr.query(CONTENT_URI, new String[]{"_id", "title", "url", "bookmark", "favicon"}, "_id = ?", new String[]{String.valueOf(id)}, null);
        HistoryEntry entry = c.moveToFirst() ? new HistoryEntry(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3) > 0, c.getBlob(4)) : null;
        c.close();
        return entry;
    }

    /**
     * Takes the entry out of history; a bookmarked row stays as a bookmark.
     */
    public static void deleteHistoryItem(ContentResolver cr, long id) {
        // The prefix ends in AND, so the helper can append its own condition, giving "_id = ? AND
        // bookmark = 0".
        clearHistory(cr, "_id = ? AND ", new String[]{String.valueOf(id)});
    }

    public static void clearHistory(ContentResolver cr) {
        // With an empty prefix and no args, every row that is not a bookmark is deleted, and every
        // bookmark leaves history.
        clearHistory(cr, "", null);
    }

    private static void clearHistory(ContentResolver cr, String selection, String[] args) {
        // Delete before update: the rows that are not bookmarks go first, so the update only
        // resets bookmarks with visits, which keeps them as bookmarks.
        cr.delete(CONTENT_URI, selection + "bookmark = 0", args);
        ContentValues values = new ContentValues();
        values.put("visits", 0);
        // Both are reset, so a later visit counts from 1 with a fresh date.
        values.put("date", 0);
        cr.update(CONTENT_URI, values, selection + "visits > 0", args);
    }

    /**
     * Rows whose title or url holds filter (all rows for null), as _id, URL_SUGGESTION_TITLE and
     * URL_SUGGESTION_URL, most visited first.
     */
    public static Cursor getSuggestions(ContentResolver cr, String filter) {
        String[] projection = {"_id", "title AS URL_SUGGESTION_TITLE", "url AS URL_SUGGESTION_URL"};
        if (filter == null) {
            return cr.query(CONTENT_URI, projection, null, null, "visits DESC");
        }
        // filter is bound as an argument, but any % or _ inside it still acts as a LIKE wildcard.
        String like = "%" + filter + "%";
        return cr.query(CONTENT_URI, projection, "title LIKE ? OR url LIKE ?", new String[]{like, like}, "visits DESC");
    }

    @Override
    public boolean onCreate() {
        // Unlike the download table, raising the version here drops the table with all bookmarks
        // and history.
        helper = new SQLiteOpenHelper(getContext(), "bookmarks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // visits defaults to 0, so a new bookmark is not history until it is visited.
                // created has no default and stays null unless set.
                db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                        + " visits INTEGER DEFAULT 0, date INTEGER DEFAULT 0, created INTEGER, bookmark INTEGER DEFAULT 0, favicon BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS bookmarks");
                onCreate(db);
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = helper.getReadableDatabase().query("bookmarks", projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("bookmarks", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The table uri with the new id appended. A failed insert gives id -1, which is appended
        // as is.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update("bookmarks", values, selection, selectionArgs);
        // Notifies on every call, even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("bookmarks", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/bookmark";
    }
}
