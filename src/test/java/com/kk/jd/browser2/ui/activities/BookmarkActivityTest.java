/*
 * Drives the bookmark list and editor activities over BookmarkProvider. The tests cover saving
 * from the editor, opening, editing and deleting from the list, and rejecting empty input. Results
 * are carried between the activities by hand: the intent the list starts is fed to a new editor,
 * and the editor's result is delivered back with receiveResult. Rows are read through the list
 * adapter after idling the main looper.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /** Starts the editor as BrowserMainActivity.addBookmark and the list's edit button do. */
    private static BookmarkEditActivity editor(Intent intent) {
        return Robolectric.buildActivity(BookmarkEditActivity.class, intent).setup().get();
    }

    private static Intent page(String title, String url) {
        // An id of -1 makes the editor save a new bookmark, matching saveBookmark's use of -1 in
        // the other tests.
        return new Intent(RuntimeEnvironment.getApplication(), BookmarkEditActivity.class)
                .putExtra("EXTRA_ID_BOOKMARK_ID", -1L)
                .putExtra("EXTRA_ID_BOOKMARK_TITLE", title)
                .putExtra("EXTRA_ID_BOOKMARK_URL", url);
    }

    private static View row(BookmarkActivity list, int position) {
        // Idling first lets any reload posted by the list reach the adapter. Passing no
        // convertView builds a freshly bound row.
        shadowOf(Looper.getMainLooper()).idle();
        return list.listView.getAdapter().getView(position, null, list.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int bookmarkCount() {
        // Counts the bookmark rows through queryBookmarks with argument 0, and closes the cursor.
        Cursor c = BookmarkProvider.queryBookmarks(cr, 0);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void bookmarkAPageThenOpenItFromTheList() {
        BookmarkEditActivity edit = editor(page("Example", "http://example.com/"));
        // When opened with a page address, the editor disables the address field.
        assertFalse(edit.urlEdit.isEnabled());
        edit.findViewById(R.id.ok).performClick();
        assertTrue(edit.isFinishing());
        // OK saves the bookmark, finishes the editor and reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
        View row = row(list, 0);
        assertEquals("Example", text(row, R.id.bookmark_title));
        assertEquals("http://example.com/", text(row, R.id.bookmark_url));
        // A plain tap on the row finishes the list and returns the address in EXTRA_ID_URL.
        list.listView.performItemClick(row, 0, list.listView.getAdapter().getItemId(0));
        assertTrue(list.isFinishing());
        assertEquals("http://example.com/", shadowOf(list).getResultIntent().getStringExtra("EXTRA_ID_URL"));
    }

    @Test
    public void editingFromTheListChangesTheRow() {
        BookmarkProvider.saveBookmark(cr, -1, "Old", "http://old.example/");
        BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        // A long press on the first row shows the complete button and relabels the clear button to
        // delete.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row(list, 0), 0, 1);
        assertEquals(View.VISIBLE, list.completeButton.getVisibility());
        assertEquals(list.getString(R.string.delete), list.clearButton.getText().toString());

        row(list, 0).findViewById(R.id.Bookmark_edit).performClick();
        // The edit button starts the editor for a result, and this intent is what the new editor
        // receives.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        BookmarkEditActivity edit = editor(started);
        // When opened for an existing bookmark, the address field is enabled and the title is
        // prefilled.
        assertTrue(edit.urlEdit.isEnabled());
        assertEquals("Old", edit.titleEdit.getText().toString());
        edit.titleEdit.setText("New");
        edit.urlEdit.setText("http://new.example/");
        edit.findViewById(R.id.ok).performClick();
        // The OK result is handed back to the list before its rows are checked.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);

        assertEquals("New", text(row(list, 0), R.id.bookmark_title));
        assertEquals("http://new.example/", text(row(list, 0), R.id.bookmark_url));
        // The edit replaced the existing row rather than adding a new one.
        assertEquals(1, bookmarkCount());
    }

    @Test
    public void deleteTheCheckedOnesThenAll() throws Exception {
        BookmarkProvider.saveBookmark(cr, -1, "A", "http://a.example/");
        BookmarkProvider.saveBookmark(cr, -1, "B", "http://b.example/");
        BookmarkProvider.saveBookmark(cr, -1, "C", "http://c.example/");
        BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row(list, 0), 0, 1);
        long first = list.listView.getAdapter().getItemId(0);
        // A tap with the row's id marks it. The clear button, now reading delete, asks for
        // confirmation in a dialog before removing it.
        list.listView.performItemClick(row(list, 0), 0, first);
        list.clearButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Called only to idle the main looper, so the deletion reaches the list.
        row(list, 0);
        assertNull(BookmarkProvider.getBookmark(cr, first));
        assertEquals(2, list.listView.getAdapter().getCount());
        // With nothing checked, the button reads clear again.
        assertEquals(list.getString(R.string.clear), list.clearButton.getText().toString());

        // Clearing and confirming removes every bookmark. The loop polls up to 300 times at 10 ms
        // until the empty layout shows, and the clear button is then hidden.
        list.clearButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        for (int i = 0; i < 300 && list.emptyLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertEquals(View.GONE, list.clearButton.getVisibility());
        assertEquals(0, bookmarkCount());
        assertEquals(0, list.listView.getAdapter().getCount());
    }

    @Test
    public void anEmptyTitleOrAddressIsNotSaved() {
        BookmarkEditActivity edit = editor(page("", "http://example.com/"));
        edit.findViewById(R.id.ok).performClick();
        assertEquals(edit.getString(R.string.title_input_null), ShadowToast.getTextOfLatestToast());
        // An empty title shows the title_input_null toast and keeps the editor open. An empty
        // address then shows url_input_null, and nothing is saved.
        assertFalse(edit.isFinishing());

        edit.titleEdit.setText("Example");
        edit.urlEdit.setText("");
        edit.findViewById(R.id.ok).performClick();
        assertEquals(edit.getString(R.string.url_input_null), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(0, bookmarkCount());

        edit.findViewById(R.id.cancel).performClick();
        assertTrue(edit.isFinishing());
        // Cancel finishes the editor with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    @Test
    public void anEditorOpenedWithoutAnAddressAsksForOne() {
        BookmarkEditActivity edit = editor(page("Example", null));
        assertEquals("http://", edit.urlEdit.getHint().toString());
        edit.findViewById(R.id.ok).performClick();
        assertEquals(edit.getString(R.string.url_input_null), ShadowToast.getTextOfLatestToast());
    }
}
