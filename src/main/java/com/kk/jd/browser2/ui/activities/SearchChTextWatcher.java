/*
 * Reacts to every edit of the search input: it marks a URL as pending, relabels the done button OK
 * and re-runs the suggestion filter with the new text.
 */
package com.kk.jd.browser2.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.kk.jd.browser2.R;

final class SearchChTextWatcher implements TextWatcher {
	final BrowserSearchChActivity activity;

	SearchChTextWatcher(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// Only onTextChanged acts; the other two callbacks are empty.
		if (s != null) {
			activity.hasInitialUrl = true;
			activity.doneButton.setText(R.string.ok);
			activity.suggestionAdapter.getFilter().filter(s.toString());
		}
	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	public final void afterTextChanged(final Editable s) {
	}
}
