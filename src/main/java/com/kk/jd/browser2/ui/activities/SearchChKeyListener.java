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
		// Submits on any action for Enter, both down and up, so one press can submit twice.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			BrowserSearchChActivity.openInputUrl(activity);
			retval = true;
		}
		return retval;
	}
}
