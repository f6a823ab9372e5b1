/*
 * Shows the clear icon on the Chinese-variant search screen when the input gains focus; losing
 * focus changes nothing.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final BrowserSearchChActivity activity;

	SearchFocusChangeListener(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final void onFocusChange(final View view, final boolean hasFocus) {
		if (hasFocus) {
			BrowserSearchChActivity.showClearIcon(activity);
		}
	}
}
