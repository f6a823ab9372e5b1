/*
 * Supplies the suggestion cursor for the filter of the Chinese-variant search screen from the
 * bookmark provider. It stores the cursor on the activity so that a clicked suggestion can be read
 * from the same cursor.
 */
package com.kk.jd.browser2.ui.activities;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.kk.jd.browser2.providers.BookmarkProvider;

final class SearchChQueryProvider implements FilterQueryProvider {
	final BrowserSearchChActivity activity;

	SearchChQueryProvider(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final Cursor runQuery(final CharSequence constraint) {
		// A null or empty constraint queries with null rather than with an empty string.
		if (constraint != null && constraint.length() > 0) {
			activity.historyCursor = BookmarkProvider.getSuggestions(
					activity.getContentResolver(), constraint.toString());
		} else {
			activity.historyCursor = BookmarkProvider.getSuggestions(
					activity.getContentResolver(), null);
		}
		return activity.historyCursor;
	}
}
