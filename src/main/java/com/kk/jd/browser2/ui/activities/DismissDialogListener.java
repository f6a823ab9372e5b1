/*
 * Closes the given dialog when its view is clicked; onClick does not use the stored activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final BrowserMainActivity activity;

	private final Dialog dialog;

	DismissDialogListener(BrowserMainActivity mainActivity, Dialog dialog) {
		activity = mainActivity;
		this.dialog = dialog;
	}

	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
