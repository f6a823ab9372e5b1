package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Closes the feedback screen without sending anything.
 */
final class BackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	BackClickListener(final FeedbackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
