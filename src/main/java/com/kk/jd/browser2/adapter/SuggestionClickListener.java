/*
 * Fills the address input with a suggestion's URL when its icon is clicked. It first moves the
 * shared adapter cursor to the captured row, so the url column is read from that row.
 */
package com.kk.jd.browser2.adapter;

import android.view.View;

final class SuggestionClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;
	private final int position;

	SuggestionClickListener(SearchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.cursor.moveToPosition(this.position);
		this.adapter.urlInput.setText(this.adapter.cursor.getString(this.adapter.cursor.getColumnIndex("url")));
	}
}
