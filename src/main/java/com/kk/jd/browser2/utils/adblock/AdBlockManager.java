/*
 * Keeps ad-block rules in the ad_block_rule table through BrowserProvider and turns them into one
 * JSON string. init must run first, because every method goes through the stored Context's
 * ContentResolver. addAdBlockRule and removeAdRule change rows and set mDataUpdated, and
 * getAdBlockRuleData rebuilds the JSON from the stored rows and clears that flag.
 * updateAdblockHitTimes raises one rule's hit counter, found by its hash.
 */
package com.kk.jd.browser2.utils.adblock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.kk.jd.browser2.ui.components.TabManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBlockManager {
    public static final int STRATEGY_DO_NOT_MATCH_AD_BY_ID = 0;
    private static AdBlockManager sInstance = null;
    private TabManager mTabManager;
    private Context mContext = null;
    /**
     * Set true after each insert or delete, and false once getAdBlockRuleData has rebuilt the
     * JSON; it starts true, before any rebuild.
     */
    private boolean mDataUpdated = true;
    /**
     * Reused across calls; each rebuild overwrites its common_rules key instead of making a new
     * object.
     */
    private JSONObject mRuleData = new JSONObject();

    /**
     * Builds one JSON object per row from the stored rule_data text, adding rule_hash, rule_type
     * and, when extra is non-empty, origin_host taken from the main domain of extra. A rule_data
     * value that is not valid JSON makes this method throw JSONException. The provider caps the
     * query at 2000 rows.
     */
    private JSONArray getCommonRules() throws JSONException {
        JSONArray array = new JSONArray();
        Cursor cursor = mContext.getContentResolver()
                .query(BrowserProvider.CONTENT_URI_AD_RULE, BrowserDbDefine.AD_RULE_PROJECTION, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String ruleData = cursor.getString(cursor.getColumnIndex("rule_data"));
                    String ruleHash = cursor.getString(cursor.getColumnIndex("rule_hash"));
                    String extra = cursor.getString(cursor.getColumnIndex("extra"));
                    int ruleType = cursor.getInt(cursor.getColumnIndex("rule_type"));
                    JSONObject object = new JSONObject(ruleData);
                    object.put("rule_hash", ruleHash);
                    object.put("rule_type", ruleType);
                    if (!TextUtils.isEmpty(extra)) {
                        object.put("origin_host", HttpUtils.parseMainDomainByUrl(extra));
                    }
                    array.put(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return array;
    }

    public static AdBlockManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdBlockManager();
        }
        return sInstance;
    }

    /**
     * The provider inserts a new row or, if the hash already exists, only raises that row's
     * mark_times. ruleData must be a JSON object holding an integer rule_type; otherwise the
     * exception is printed and nothing is stored.
     */
    public void addAdBlockRule(String ruleData, String extra) {
        try {
            JSONObject object = new JSONObject(ruleData);
            ContentValues values = new ContentValues();
            // The hash is taken from the raw text, so two rules that differ only in whitespace or
            // key order get different hashes.
            values.put("rule_hash", SecurityUtils.string2MD5(ruleData));
            values.put("rule_data", ruleData);
            values.put("hit_times", Integer.valueOf(0));
            values.put("rule_type", Integer.valueOf(object.getInt("rule_type")));
            values.put("extra", extra);
            mContext.getContentResolver().insert(BrowserProvider.CONTENT_URI_AD_RULE, values);
            mDataUpdated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if reading or parsing any stored rule fails.
     */
    public String getAdBlockRuleData() {
        try {
            mRuleData.put("common_rules", getCommonRules());
            mDataUpdated = false;
            Log.i("js-console", "rule:" + mRuleData.toString());
            return mRuleData.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Must be called before any other method; the parameters shadow the fields of the same names.
     */
    public void init(Context mContext, TabManager mTabManager) {
        this.mContext = mContext;
        this.mTabManager = mTabManager;
    }

    public void removeAdRule(String ruleHash) {
        String[] selectionArgs = {ruleHash};
        mContext.getContentResolver().delete(BrowserProvider.CONTENT_URI_AD_RULE, "rule_hash = ?", selectionArgs);
        mDataUpdated = true;
    }

    /**
     * Reads the current count and writes back count plus one; nothing changes when no row has this
     * hash.
     */
    public void updateAdblockHitTimes(String ruleHash) {
        String[] selectionArgs = {ruleHash};
        Cursor cursor = mContext.getContentResolver()
                .query(BrowserProvider.CONTENT_URI_AD_RULE, BrowserDbDefine.AD_RULE_PROJECTION, "rule_hash = ?",
                selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int hitTimes = cursor.getInt(cursor.getColumnIndex("hit_times"));
                ContentValues values = new ContentValues();
                values.put("hit_times", Integer.valueOf(hitTimes + 1));
                mContext.getContentResolver().update(BrowserProvider.CONTENT_URI_AD_RULE, values, "rule_hash = ?",
                        selectionArgs);
            }
            cursor.close();
        }
    }
}
