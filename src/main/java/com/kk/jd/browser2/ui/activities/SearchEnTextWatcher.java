/*
 * Rebuilds the tip list on every edit of the search input: typed text is matched against stored
 * search words by prefix, and an empty input shows the engine history adapter.
 */
package com.kk.jd.browser2.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.SearchHistoryAdapter;
import com.kk.jd.browser2.providers.SearchWordStore;

final class SearchEnTextWatcher implements TextWatcher {
	final BrowserSearchEnActivity activity;

	SearchEnTextWatcher(BrowserSearchEnActivity browserSearchEnActivity) {
		activity = browserSearchEnActivity;
	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		if (s != null) {
			activity.hasInitialUrl = true;
		}
		// Both placeholders get the text followed by %, a prefix match; typing go gives go% for
		// both url and title.
		String[] selectionArgs = {
				new StringBuilder(String.valueOf(s.toString())).append("%").toString(),
				new StringBuilder(String.valueOf(s.toString())).append("%").toString() };
		String[] from = { "title", "url" };
		int[] to = { R.id.AutocompleteTitle, R.id.AutocompleteUrl };
		// Results are ordered by ppid, and a new adapter is built on each keystroke with the typed
		// text and the input view.
		activity.cursor = SearchWordStore.query("url LIKE? or title LIKE?",
				selectionArgs, "ppid");
		activity.matchAdapter = new SearchHistoryAdapter(activity,
				activity.cursor, from,
				to, s.toString(), activity.urlInput);
		if (s.length() > 0) {
			activity.clearLayout.setVisibility(View.VISIBLE);
			// With text but no matches, the tip list keeps its previous adapter and the delete row
			// stays as it was.
			if (activity.cursor.getCount() > 0) {
				activity.deleteLayout.setVisibility(View.GONE);
				activity.tipList.setAdapter(activity.matchAdapter);
			}
		} else {
			activity.clearLayout.setVisibility(View.GONE);
			// The delete row appears only when there is stored engine history to remove; the clear
			// button drops engineAdapter.
			if (activity.engineAdapter != null && activity.engineAdapter.getCount() > 0) {
				activity.deleteLayout.setVisibility(View.VISIBLE);
			}
			activity.tipList.setAdapter(activity.engineAdapter);
		}
	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	public final void afterTextChanged(final Editable s) {
	}
}
