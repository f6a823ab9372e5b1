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
	 * Starts the update when a newer version is known, otherwise says this one is the latest.
	 */
	public final void onClick(final View v) {
		if (AppSettings.getInstance().hasUpdate()) {
			AppSettings.getInstance().applyUpdate();
		} else {
			Toast.makeText(activity, R.string.version_new, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
