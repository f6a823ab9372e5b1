/*
 * Checks how BrowserProvider stores ad rules through the app's ContentResolver. Rows are matched
 * by rule_hash, so inserting the same values twice returns one row's URI and leaves one row whose
 * mark_times reads 1; deleting by hash then removes that row.
 */
package com.kk.jd.browser2.utils.adblock;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserProviderTest {

    @Test
    public void markingARuleAgainKeepsOneRowAndCountsTheMarks() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues rule = new ContentValues();
        rule.put("rule_hash", "h1");
        rule.put("rule_data", "{\"rule_type\":2}");
        rule.put("rule_type", 2);
        rule.put("extra", "http://a.example.com/");
        // Both inserts must return equal URIs, so the second is matched to the row the first
        // created.
        assertEquals(cr.insert(BrowserProvider.CONTENT_URI_AD_RULE, rule),
                cr.insert(BrowserProvider.CONTENT_URI_AD_RULE, rule));
        Cursor c = cr.query(BrowserProvider.CONTENT_URI_AD_RULE, BrowserDbDefine.AD_RULE_PROJECTION,
                "rule_hash = ?", new String[]{"h1"}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(1, c.getInt(c.getColumnIndex("mark_times")));
        c.close();
        // delete returns the number of rows removed, which must be the single row for h1.
        assertEquals(1, cr.delete(BrowserProvider.CONTENT_URI_AD_RULE, "rule_hash = ?", new String[]{"h1"}));
    }
}
