/*
 * Starts BookmarkEditActivity for the bookmark whose row button was clicked. The bookmark id comes
 * from the button's tag, and its title and URL come from the bookmark provider.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;

import com.kk.jd.browser2.data.model.KeyValue;
import com.kk.jd.browser2.providers.BookmarkProvider;

/**
 * Opens the editor for the bookmark of the row whose button was clicked.
 *
 */
final class BookmarkEditClickListener implements View.OnClickListener {

    private final BookmarkActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    BookmarkEditClickListener(final BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The tag must hold a Long: a null tag throws on unboxing, and any other type throws
        // ClassCastException.
        final long id = (Long) view.getTag();
        Intent intent = new Intent();
        final ContentResolver resolver = activity.getContentResolver();
        final KeyValue bookmark = BookmarkProvider.getBookmark(resolver, id);
        // If the provider finds no bookmark for the id, the click does nothing.
        if (bookmark != null) {
            intent.setClass(activity, BookmarkEditActivity.class);
            intent.putExtra("EXTRA_ID_BOOKMARK_ID", id);
            intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", bookmark.getKey());
            intent.putExtra("EXTRA_ID_BOOKMARK_URL", bookmark.getValue());
            // Started for a result, so BookmarkActivity receives request code 1 when the editor
            // finishes.
            activity.startActivityForResult(intent, 1);
        }
    }

}
