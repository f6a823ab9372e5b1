/*
 * Serves the ad_block_rule table to content resolvers: query, insert, update and delete all act on
 * it, and every other URI, including the registered ad_block_group one, is rejected with
 * IllegalArgumentException. Insert deduplicates by rule_hash, so inserting a known rule only
 * increments its mark_times and returns the existing row's URI. The database helper is created in
 * onCreate, which the platform runs before these calls.
 */
package com.kk.jd.browser2.utils.adblock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class BrowserProvider extends ContentProvider {
    private static final String AUTHORITY = "com.kk.jd.browser2.utils.adblock.BrowserProvider";
    private static final int URL_MATCHE_AD_BLOCK_GROUP = 9;
    private static final int URL_MATCHE_AD_RULE = 7;
    public static final Uri CONTENT_URI_AD_RULE = Uri.parse("content://" + AUTHORITY + "/ad_block_rule");
    public static final Uri CONTENT_URI_AD_BLOCK_GROUP = Uri.parse("content://" + AUTHORITY + "/ad_block_group");
    /**
     * -1 is UriMatcher.NO_MATCH, so URIs that match nothing reach the default branches.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);
    private SQLiteOpenHelper mOpenHelper;

    static {
        sUriMatcher.addURI(AUTHORITY, "ad_block_rule", URL_MATCHE_AD_RULE);
        sUriMatcher.addURI(AUTHORITY, "ad_block_group", URL_MATCHE_AD_BLOCK_GROUP);
    }

    // Bumps mark_times of an existing rule and returns its id, or -1 if there is none.
    private long updateAdRuleIfExist(String ruleHash, SQLiteDatabase database) {
        Cursor cursor = database.query("ad_block_rule", BrowserDbDefine.AD_RULE_PROJECTION, "rule_hash= ?",
                new String[]{ruleHash}, null, null, null);
        if (cursor == null) {
            return -1L;
        }
        try {
            if (!cursor.moveToFirst()) {
                return -1L;
            }
            // Only the first matching row is touched, even if several share the hash.
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            ContentValues values = new ContentValues();
            // Example: inserting a rule again whose row has mark_times 0 leaves that row at
            // mark_times 1 and adds no new row.
            values.put("mark_times",
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("mark_times")) + 1));
            database.update("ad_block_rule", values, "_id=" + id, null);
            return id;
        } finally {
            cursor.close();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // selection and selectionArgs pass straight to SQLite, so a null selection deletes every
        // rule.
        SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case URL_MATCHE_AD_RULE:
                return writableDatabase.delete("ad_block_rule", selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Any caller asking for a MIME type gets an exception.
        throw new IllegalArgumentException("getType method not implements yet");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case URL_MATCHE_AD_RULE:
                {
                    long existingId = updateAdRuleIfExist(values.getAsString("rule_hash"), writableDatabase);
                    // A failed SQLite insert returns -1, which then becomes the last path segment
                    // of the returned URI.
                    long id = existingId == -1L ? writableDatabase.insert("ad_block_rule", null, values)
                            : existingId;
                    return Uri.parse(CONTENT_URI_AD_RULE + "/" + id);
                }
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; the database file itself is opened lazily on
        // the first getWritableDatabase call.
        mOpenHelper = new BrowserDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads also use the writable database.
        SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case URL_MATCHE_AD_RULE:
                builder.setTables("ad_block_rule");
                // At most 2000 rows come back, which also caps the rule list that AdBlockManager
                // builds.
                return builder.query(writableDatabase, projection, selection, selectionArgs, null, null, sortOrder,
                        "2000");
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case URL_MATCHE_AD_RULE:
                return writableDatabase.update("ad_block_rule", values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }
}
