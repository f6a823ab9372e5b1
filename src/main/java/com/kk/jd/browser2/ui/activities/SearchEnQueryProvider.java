/*
 * Supplies suggestion cursors from the bookmark provider for the English-variant search screen;
 * unlike the Chinese variant, it returns each cursor without storing it on the activity. Null or
 * empty text queries with null.
 */
package com.kk.jd.browser2.ui.activities;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.kk.jd.browser2.providers.BookmarkProvider;

final class SearchEnQueryProvider implements FilterQueryProvider {
	final BrowserSearchEnActivity activity;

	SearchEnQueryProvider(BrowserSearchEnActivity browserSearchEnActivity) {
		activity = browserSearchEnActivity;
	}

	public final Cursor runQuery(final CharSequence constraint) {
		if (constraint != null && constraint.length() > 0) {
			return BookmarkProvider.getSuggestions(
					activity.getContentResolver(), constraint.toString());
		} else {
			return BookmarkProvider.getSuggestions(
					activity.getContentResolver(), null);
		}
	}
}
