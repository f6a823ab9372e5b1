/*
 * Handles the clear, engine-select and done buttons of the English-variant search screen, with
 * done either submitting the input or closing the screen.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

final class SearchEnClickListener implements View.OnClickListener {
	final BrowserSearchEnActivity activity;

	SearchEnClickListener(final BrowserSearchEnActivity browserSearchEnActivity) {
		activity = browserSearchEnActivity;
	}

	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.layout_clear:
			// Clearing drops the pending-URL flag, so done then closes the screen instead of
			// submitting.
			activity.urlInput.setText("");
			activity.hasInitialUrl = false;
			break;
		case R.id.layout_select_engine:
			BrowserSearchEnActivity.showEngineMenu(activity, v);
			break;
		case R.id.button_done:
			if (activity.hasInitialUrl) {
				BrowserSearchEnActivity.openInputUrl(activity);
			} else {
				activity.finish();
			}
			break;
		}
	}
}
