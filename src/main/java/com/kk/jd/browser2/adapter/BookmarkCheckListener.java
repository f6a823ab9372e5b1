/*
 * Keeps a bookmark row's checkbox state in its adapter's checkedStates map. Each click stores the
 * state under the row position captured when the listener was built, so the state outlives view
 * recycling.
 */
package com.kk.jd.browser2.adapter;

import android.view.View;
import android.widget.CheckBox;

final class BookmarkCheckListener implements View.OnClickListener {
	final BookmarkCursorAdapter adapter;
	private final CheckBox checkBox;
	private final int position;

	BookmarkCheckListener(BookmarkCursorAdapter adapter, CheckBox checkBox, int position) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Both branches store the checkbox's current value, so the map always ends up matching the
		// box after a click.
		if (this.checkBox.isChecked()) {
			this.adapter.checkedStates.put(this.position, Boolean.valueOf(this.checkBox.isChecked()));
		} else {
			this.adapter.checkedStates.put(this.position, Boolean.valueOf(this.checkBox.isChecked()));
		}
	}
}
