/*
 * Opens the mbrowser SQLite database at version 8 and creates the ad_block_rule table with an
 * index on rule_hash. The most recently constructed helper is kept in a static field, so
 * getInstance returns null until one exists; BrowserProvider.onCreate constructs one.
 * getTotalBlockAds reads the summed hit counter straight from the database, outside the provider.
 */
package com.kk.jd.browser2.utils.adblock;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BrowserDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mbrowser";
    private static final int DATABASE_VERSION = 8;
    private static BrowserDbHelper sInstance = null;

    public BrowserDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        sInstance = this;
    }

    private void createAdRuleTable(SQLiteDatabase database) {
        // hit_times counts rule hits, and mark_times counts repeated inserts of the same rule
        // hash, as done in BrowserProvider.insert.
        database.execSQL("CREATE TABLE ad_block_rule (_id INTEGER PRIMARY KEY,rule_hash TEXT,rule_data TEXT,rule_type INTEGER DEFAULT 0,mark_times INTEGER DEFAULT 0,hit_times INTEGER DEFAULT 0,extra TEXT);");
        database.execSQL("create index if not exists inx_rule_hash on ad_block_rule(rule_hash)");
    }

    public static BrowserDbHelper getInstance() {
        return sInstance;
    }

    /**
     * Any exception, including one while reading the sum, leaves the result at 0.
     */
    public int getTotalBlockAds() {
        int total = 0;
        try {
            Cursor cursor = getReadableDatabase()
                    .rawQuery("SELECT SUM(hit_times) as hit_count  FROM  ad_block_rule", null);
            if (cursor != null && cursor.moveToFirst()) {
                total = cursor.getInt(cursor.getColumnIndex("hit_count"));
            }
            cursor.close();
        } catch (Exception e) {}
        return total;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createAdRuleTable(database);
        Log.i("mydebug", "create database finished");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.i("provider", "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // Databases older than version 5 get the table; versions 5 to 7 are left unchanged.
        if (oldVersion <= 2) {
            createAdRuleTable(database);
        } else if (oldVersion < 5) {
            createAdRuleTable(database);
        }
    }
}
