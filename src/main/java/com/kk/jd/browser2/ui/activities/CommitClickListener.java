/*
 * Hands each click to FeedbackActivity.commitFeedback for the activity it was built with.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Sends the feedback typed on the screen.
 */
final class CommitClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	CommitClickListener(final FeedbackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		FeedbackActivity.commitFeedback(activity);
	}
}
