/*
 * Handles the confirm button of the clear-data dialog on exit: it clears whichever data the
 * dialog's checkboxes select, then closes the dialog and finishes the main activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.providers.SearchWordStore;
import com.kk.jd.browser2.utils.AppInitializer;

final class ClearDataConfirmListener implements View.OnClickListener {
	final BrowserMainActivity activity;
	private final CheckBox historyCheckBox, cookiesCheckBox;
	private final Dialog dialog;

	ClearDataConfirmListener(BrowserMainActivity browserMainActivity,
			CheckBox historyCheckBox, CheckBox cookiesCheckBox, Dialog dialog) {
		activity = browserMainActivity;
		this.historyCheckBox = historyCheckBox;
		this.cookiesCheckBox = cookiesCheckBox;
		this.dialog = dialog;
	}

	public final void onClick(final View v) {
		AppSettings.getInstance().setActive(false);
		// A checked history box clears the browsing history in the bookmark provider, the stored
		// search words and the web data.
		if (historyCheckBox.isChecked()) {
			BookmarkProvider.clearHistory(activity.getContentResolver());
			SearchWordStore.clearSearchHistory();
		}
		if (historyCheckBox.isChecked()) {
			AppInitializer.clearWebData(activity);
		}
		// The cookies box does not clear anything here; it stores exit_without_prompt as true in
		// the app settings.
		if (cookiesCheckBox.isChecked()) {
			AppSettings.getInstance().putBoolean("exit_without_prompt", true);
		}
		// The dialog is dismissed before finish so it is not left attached to a finishing
		// activity.
		dialog.dismiss();
		activity.finish();
	}
}
