/*
 * Checks that SearchWordStore keeps inserted words readable after close, filters them with
 * caller-supplied selections and empties on clearSearchHistory. Rows are printed as title=url
 * pairs.
 */
package com.kk.jd.browser2.providers;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWordStoreTest {

    private static String words(Cursor c) {
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(c.getString(c.getColumnIndex("title"))).append('=').append(c.getString(c.getColumnIndex("url"))).append(' ');
        }
        c.close();
        return s.toString().trim();
    }

    @Test
    public void searchWordsAreKeptAcrossCloseAndCleared() {
        SearchWordStore.init(RuntimeEnvironment.getApplication());
        SearchWordStore.insertSearchWord("cheap flights", "cheap flights");
        SearchWordStore.insertSearchWord("weather", "weather");
        SearchWordStore.close();
        // Ordering by _id desc lists the later insert, weather, first.
        assertEquals("weather=weather cheap flights=cheap flights",
                words(SearchWordStore.query("rank=?", new String[]{"searchword"}, "_id desc")));
        // Only weather starts with "we", so the LIKE pattern matches a single row.
        assertEquals("weather=weather", words(SearchWordStore.query("url LIKE? or title LIKE?", new String[]{"we%", "we%"}, "ppid")));
        SearchWordStore.clearSearchHistory();
        assertEquals("", words(SearchWordStore.query(null, null, null)));
    }
}
