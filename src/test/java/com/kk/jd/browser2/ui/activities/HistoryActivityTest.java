/*
 * Exercises HistoryActivity and HistoryEditActivity on three history rows written by HistorySaver,
 * with B's date moved back one day so the list shows a today group (C, A, newest first) and a
 * yesterday group (B). group reads back what the expandable adapter draws for one day, and shown
 * maps a flat list position to the visible row after idling the looper. The tests open an entry,
 * star, delete and clear rows, and edit one day in the edit screen before returning to the list.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.ui.persistence.HistorySaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    private HistoryActivity history;

    /** Visits A, B and C as BrowserChromeClient records them; B is moved to yesterday. */
    @Before
    public void visit() throws Exception {
        // run is called on the test thread, so each row is written before the next; the 5 ms sleep
        // gives each visit a later date, making C the newest and A the oldest.
        for (String page : new String[]{"A", "B", "C"}) {
            new HistorySaver(app, page, "http://" + page + ".example/", null).run();
            Thread.sleep(5);
        }
        ContentValues yesterday = new ContentValues();
        // 24 * 3600 * 1000L is one day in milliseconds; the L makes the product a long.
        yesterday.put("date", System.currentTimeMillis() - 24 * 3600 * 1000L);
        // The URL must match exactly as stored, uppercase B included.
        cr.update(BookmarkProvider.CONTENT_URI, yesterday, "url = ?", new String[]{"http://B.example/"});
        // Built after the rows exist, so its first load already includes them.
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The group title, then the titles of its entries, as the list draws them. */
    private String group(int g) {
        ExpandableListAdapter adapter = history.historyList.getExpandableListAdapter();
        // Draws group g as expanded and starts the string with its title, then adds each child's
        // title; today gives its title followed by " C A".
        StringBuilder s = new StringBuilder(text(adapter.getGroupView(g, true, null, history.historyList), R.id.title));
        for (int c = 0; c < adapter.getChildrenCount(g); c++) {
            s.append(' ').append(text(adapter.getChildView(g, c, false, null, history.historyList), R.id.history_row_title));
        }
        return s.toString();
    }

    /** The row shown at a flat list position (group 0 is expanded). */
    private View shown(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt takes an index among visible children, so the first visible position is
        // subtracted from the flat position.
        return history.historyList.getChildAt(position - history.historyList.getFirstVisiblePosition());
    }

    private int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void visitsShowGroupedByDayAndOneOpens() {
        assertEquals(2, history.historyList.getExpandableListAdapter().getGroupCount());
        assertEquals(history.getString(R.string.today) + " C A", group(0));
        assertEquals(history.getString(R.string.yesterday) + " B", group(1));
        // Flat positions run today's header 0, C 1, A 2; clicking A finishes the screen with A's
        // URL under EXTRA_ID_URL.
        history.historyList.performItemClick(shown(2), 2, 0);
        assertTrue(history.isFinishing());
        assertEquals("http://A.example/", shadowOf(history).getResultIntent().getStringExtra("EXTRA_ID_URL"));
    }

    @Test
    public void starDeleteOneThenClearAll() {
        ((CheckBox) shown(1).findViewById(R.id.history_row_bookmark_star)).setChecked(true);
        assertEquals(1, count(BookmarkProvider.queryBookmarks(cr, 0)));

        // Long-clicking an entry row shows the popup context menu, and its delete removes C from
        // history, leaving today with A.
        history.historyList.getOnItemLongClickListener().onItemLongClick(history.historyList, shown(1), 1, 0);
        assertTrue(history.contextMenu.isShowing());
        history.contextMenu.getContentView().findViewById(R.id.delete).performClick();
        assertEquals(history.getString(R.string.today) + " A", group(0));

        // Clear empties history and shows the empty layout, while the bookmark made from C
        // remains.
        history.clearButton.performClick();
        assertEquals(0, history.historyList.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_empty_layout).getVisibility());
        assertEquals(0, count(BookmarkProvider.getHistory(cr)));
        assertEquals(1, count(BookmarkProvider.queryBookmarks(cr, 0)));
    }

    @Test
    public void aDayIsEditedInTheEditScreen() {
        // Long-clicking the day header at position 0, unlike an entry, starts HistoryEditActivity
        // for a result with request code 4.
        history.historyList.getOnItemLongClickListener().onItemLongClick(history.historyList, shown(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        HistoryEditActivity edit = Robolectric.buildActivity(HistoryEditActivity.class, started.intent).setup().get();
        assertEquals(history.getString(R.string.today), text(edit.getWindow().getDecorView(), R.id.history_date));
        ListAdapter rows = edit.listView.getAdapter();
        // Today's rows are listed newest first, so C is row 0.
        assertEquals("C", text(rows.getView(0, null, edit.listView), R.id.history_edit_row_title));

        // Clicking a row selects it, and clear deletes only the selected rows: removing C leaves
        // A.
        edit.listView.performItemClick(rows.getView(0, null, edit.listView), 0, 0);
        edit.clearButton.performClick();
        assertEquals(1, rows.getCount());
        assertEquals("A", text(rows.getView(0, null, edit.listView), R.id.history_edit_row_title));

        // Select all then clear removes the last row and shows the empty layout.
        edit.selectAllButton.performClick();
        edit.clearButton.performClick();
        assertEquals(0, rows.getCount());
        assertEquals(View.VISIBLE, edit.emptyLayout.getVisibility());
        edit.findViewById(R.id.complete).performClick();
        assertTrue(edit.isFinishing());

        // The result is handed back by hand; on RESULT_OK the list reloads and only yesterday's
        // group with B is left.
        shadowOf(history).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(history.getString(R.string.yesterday) + " B", group(0));
    }
}
