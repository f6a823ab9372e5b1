package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;

final class AboutVersionListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutVersionListener(final AboutActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows only a fixed message and never checks for a newer version.
	 */
	public final void onClick(final View v) {
		Toast.makeText(activity, R.string.version_new, Toast.LENGTH_SHORT)
				.show();
	}
}
