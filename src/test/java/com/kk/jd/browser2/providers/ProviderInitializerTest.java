package com.kk.jd.browser2.providers;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderInitializerTest {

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
        ProviderInitializer.init(RuntimeEnvironment.getApplication());
        ProviderInitializer.insertSearchWord("cheap flights", "cheap flights");
        ProviderInitializer.insertSearchWord("weather", "weather");
        ProviderInitializer.close();
        assertEquals("weather=weather cheap flights=cheap flights",
                words(ProviderInitializer.query("rank=?", new String[]{"searchword"}, "_id desc")));
        assertEquals("weather=weather", words(ProviderInitializer.query("url LIKE? or title LIKE?", new String[]{"we%", "we%"}, "ppid")));
        ProviderInitializer.clearSearchHistory();
        assertEquals("", words(ProviderInitializer.query(null, null, null)));
    }
}
