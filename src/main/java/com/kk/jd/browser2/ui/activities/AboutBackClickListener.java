package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Closes the about screen.
 */
final class AboutBackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
