package com.kk.jd.browser2.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog given at construction, whatever view was clicked.
 */
final class DialogDismissListener5 implements View.OnClickListener {

	private final Dialog dialog;

	DialogDismissListener5(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
