/*
 * Exercises BookmarkProvider's static helpers through the application's content resolver. The rows
 * are written by HistorySaver and BookmarkSaver, run synchronously on the test thread. The tests
 * show history and bookmarks sharing one row per address, with separate deletes clearing each
 * side. Rows are read back by url and compared as a space-separated string.
 */
package com.kk.jd.browser2.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.kk.jd.browser2.ui.persistence.BookmarkSaver;
import com.kk.jd.browser2.ui.persistence.HistorySaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkProviderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    private void visit(String title, String url) throws InterruptedException {
        // run() is called directly, so the save finishes before visit returns. The 5 ms sleep
        // separates successive visits in time, and the ordering checks expect the latest visit
        // first.
        new HistorySaver(app, title, url, null).run();
        Thread.sleep(5);
    }

    private static String urls(Cursor c) {
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(c.getString(c.getColumnIndex("url"))).append(' ');
        }
        c.close();
        // An empty cursor yields "".
        return s.toString().trim();
    }

    @Test
    public void visitsAreCountedPerAddressAndTrimmedToTheHistorySize() throws Exception {
        // The history size is stored as the string "2".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BrowserHistorySize", "2").commit();
        visit("A", "http://a.example/");
        visit(null, "http://www.google.com/gwt/x?u=http://b.example/");
        visit("A again", "http://a.example/");
        assertEquals("http://a.example/ http://b.example/", urls(BookmarkProvider.getHistory(cr)));
        Cursor top = BookmarkProvider.getSuggestions(cr, null);
        top.moveToFirst();
        assertEquals("A again", top.getString(top.getColumnIndex("URL_SUGGESTION_TITLE")));
        top.close();
        // Row 2, saved with a null title, reads back as three spaces.
        assertEquals("   ", BookmarkProvider.getHistoryItem(cr, 2).getTitle());

        visit("C", "http://c.example/");
        // With a limit of 2, visiting c drops b, the oldest, leaving c then a.
        assertEquals("http://c.example/ http://a.example/", urls(BookmarkProvider.getHistory(cr)));
    }

    @Test
    public void bookmarksAndHistoryShareRowsButAreDeletedApart() throws Exception {
        visit("A", "http://a.example/");
        BookmarkProvider.saveBookmark(cr, -1, "My A", "http://a.example/");
        BookmarkProvider.saveBookmark(cr, -1, "B", "http://b.example/");
        assertEquals("http://b.example/ http://a.example/", urls(BookmarkProvider.queryBookmarks(cr, 1)));
        // The visit above is the first row written in this test, which takes its id as 1.
        long a = 1;
        // Bookmarking an address that is already in history pins that same row.
        assertTrue(BookmarkProvider.getHistoryItem(cr, a).isPinned());

        BookmarkProvider.clearHistory(cr);
        assertEquals("", urls(BookmarkProvider.getHistory(cr)));
        // Clearing history keeps the bookmarked row and its bookmark title.
        assertEquals("My A", BookmarkProvider.getBookmark(cr, a).getKey());

        visit("A", "http://a.example/");
        BookmarkProvider.deleteBookmark(cr, a);
        assertEquals("http://b.example/", urls(BookmarkProvider.queryBookmarks(cr, 0)));
        assertEquals("http://a.example/", urls(BookmarkProvider.getHistory(cr)));
        BookmarkProvider.deleteHistoryItem(cr, a);
        // Once both the bookmark and the history entry are deleted, the row no longer exists.
        assertNull(BookmarkProvider.getBookmark(cr, a));
    }

    @Test
    public void faviconGoesToThePageOrItsOriginalAddress() throws Exception {
        visit("A", "http://a.example/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        new BookmarkSaver(activity, "http://a.example/next", "http://a.example/", icon).run();
        // The page address ending in "next" was never visited, so the icon must land on row 1, the
        // original address given as the third argument.
        assertNotNull(BookmarkProvider.getHistoryItem(cr, 1).getIcon());

        // Suggestions filter on the text: "example" matches the one row and "other" matches none.
        Cursor c = BookmarkProvider.getSuggestions(cr, "example");
        assertEquals(1, c.getCount());
        c.close();
        c = BookmarkProvider.getSuggestions(cr, "other");
        assertEquals(0, c.getCount());
        c.close();
    }
}
