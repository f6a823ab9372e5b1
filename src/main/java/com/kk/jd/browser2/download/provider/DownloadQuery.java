package com.kk.jd.browser2.download.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Reads and changes the download table of DownloadProvider. Status values are those of Android's
 * DownloadManager: 1 pending, 2 running, 4 paused, 8 done, 16 failed. DownloadService runs the
 * pending rows.
 */
public class DownloadQuery {
    final ContentResolver resolver;
    final Uri uri;

    public DownloadQuery(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        uri = Uri.parse("content://" + packageName + ".downloads/downloads");
    }

    /** Rows left running by an ended process go back to pending, so DownloadService restarts them. */
    public void prepare() {
        Cursor c = resolver.query(uri, new String[] {"_id"}, "status=?", new String[] {"2"}, null);
        while (c.moveToNext()) {
            // A row whose worker still runs in this process keeps status 2.
            if (!DownloadService.running.contains(c.getLong(0))) {
                setStatus(c.getLong(0), 2, 1);
            }
        }
        c.close();
    }

    public Cursor query(QueryBuilder qb) {
        // No selection is applied, so every row comes back, ordered by qb.sortOrder. A null order
        // leaves the ordering to SQLite.
        return resolver.query(uri, null, null, null, qb.sortOrder);
    }

    long enqueue(String url, String path) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("path", path);
        values.put("status", 1);
        // parseId reads the new row id from the uri that the provider returns.
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    public void pauseDownload(long id) {
        setStatus(id, 2, 4);
    }

    public void resumeDownload(long id) {
        setStatus(id, 4, 1);
    }

    public void retryDownload(long id) {
        setStatus(id, 16, 1);
    }

    /** Deletes the row and its file. */
    void remove(long id) {
        String[] args = {String.valueOf(id)};
        Cursor c = resolver.query(uri, new String[] {"path"}, "_id=?", args, null);
        // When the row is missing, no file is touched and the delete below removes nothing.
        if (c.moveToFirst()) {
            new File(c.getString(0)).delete();
        }
        c.close();
        resolver.delete(uri, "_id=?", args);
    }

    /** Moves a row from one status to another; false when the row is gone or has another status. */
    boolean setStatus(long id, int from, int to) {
        ContentValues values = new ContentValues();
        values.put("status", to);
        // Matching on the old status makes the move conditional, so a row that was paused or
        // deleted meanwhile is left as it is.
        return resolver.update(uri, values, "_id=? AND status=?", new String[] {String.valueOf(id), String.valueOf(from)}) > 0;
    }

    /** Stores the fetched size of a running row (and at the end its total and status 8); false when it no longer runs. */
    boolean setProgress(long id, long size, boolean done) {
        ContentValues values = new ContentValues();
        values.put("current_size", size);
        if (done) {
            values.put("total_size", size);
            values.put("status", 8);
        }
        return resolver.update(uri, values, "_id=? AND status=?", new String[] {String.valueOf(id), "2"}) > 0;
    }
}
