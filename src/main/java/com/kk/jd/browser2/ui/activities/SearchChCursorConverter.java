/*
 * Turns a row of the suggestion cursor into the text placed in the input when a suggestion is
 * chosen, reading its URL_SUGGESTION_URL column.
 */
package com.kk.jd.browser2.ui.activities;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

final class SearchChCursorConverter implements
		SimpleCursorAdapter.CursorToStringConverter {
	final BrowserSearchChActivity activity;

	SearchChCursorConverter(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final CharSequence convertToString(final Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("URL_SUGGESTION_URL"));
	}
}
