/*
 * Submits the search screen's input when Enter is released in the input field, returning true to
 * consume that event and false for every other key or action.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.KeyEvent;
import android.view.View;

final class SearchChKeyListener implements View.OnKeyListener {
	final BrowserSearchChActivity activity;

	SearchChKeyListener(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final boolean onKey(final View view, final int keyCode,
			final KeyEvent event) {
		boolean retval = false;
		// Submits only on the release of Enter, so one press submits once.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			BrowserSearchChActivity.openInputUrl(activity);
			retval = true;
		}
		return retval;
	}
}
