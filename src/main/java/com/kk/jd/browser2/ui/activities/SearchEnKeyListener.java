/*
 * Submits the English-variant search input when Enter is released, returning true to consume that
 * event and false for other keys or actions.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.KeyEvent;
import android.view.View;

final class SearchEnKeyListener implements View.OnKeyListener {
	final BrowserSearchEnActivity activity;

	SearchEnKeyListener(BrowserSearchEnActivity browserSearchEnActivity) {
		activity = browserSearchEnActivity;
	}

	public final boolean onKey(final View view, final int keyCode,
			final KeyEvent event) {
		boolean retval = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP) {
			BrowserSearchEnActivity.openInputUrl(activity);
			retval = true;
		}
		return retval;
	}
}
