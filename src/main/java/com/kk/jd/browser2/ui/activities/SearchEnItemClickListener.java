/*
 * Submits the search input when a list item is clicked; what is submitted is whatever openInputUrl
 * reads from the activity, not the clicked row.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class SearchEnItemClickListener implements AdapterView.OnItemClickListener {
	final BrowserSearchEnActivity activity;

	SearchEnItemClickListener(
			BrowserSearchEnActivity browserSearchEnActivity) {
		activity = browserSearchEnActivity;
	}

	public final void onItemClick(final AdapterView parent, final View v,
			final int position, final long id) {
		BrowserSearchEnActivity.openInputUrl(activity);
	}
}
