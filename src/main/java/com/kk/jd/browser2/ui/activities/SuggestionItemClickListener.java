/*
 * Copies a clicked suggestion's URL into the input of the Chinese-variant search screen without
 * submitting it. It reads the URL from the cursor that the query provider last stored on the
 * activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionItemClickListener implements
		AdapterView.OnItemClickListener {
	final BrowserSearchChActivity activity;

	SuggestionItemClickListener(
			BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final void onItemClick(final AdapterView parent, final View v,
			final int position, final long id) {
		// The list position is used as the cursor row, so the list must still be backed by that
		// cursor; a null URL leaves the input unchanged.
		activity.historyCursor.moveToPosition(position);
		final String url = activity.historyCursor
				.getString(activity.historyCursor
						.getColumnIndex("URL_SUGGESTION_URL"));
		if (url != null) {
			activity.urlInput.setText(url);
		}
	}
}
