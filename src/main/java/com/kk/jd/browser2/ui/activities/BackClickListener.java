/*
 * Closes the given activity on any click of the view it is attached to, returning to the previous
 * screen.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.view.View;

/**
 * Closes a screen from its back button.
 */
public final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	public BackClickListener(final Activity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
