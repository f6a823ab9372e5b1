/*
 * Moves the search screen from state 1 to state 2 on a finger-down event; returning false lets the
 * view still handle the touch normally.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
	final BrowserSearchChActivity activity;

	SearchTouchListener(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& 1 == activity.state) {
			activity.setState(2);
		}
		return false;
	}
}
