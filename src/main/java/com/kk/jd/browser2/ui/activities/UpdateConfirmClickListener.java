package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Closes the update dialog and opens the newer version.
 */
final class UpdateConfirmClickListener implements View.OnClickListener {
    UpdateConfirmClickListener(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes first, whether or not an update is then applied.
        this.activity.updateDialog.dismiss();
        // The update is marked dismissed before it is opened, even if no URL is set.
        AppSettings.getInstance().dismissUpdate();
    	// The update opens only when an update URL is set.
    	if (AppSettings.getInstance().getUpdateUrl() != null) {
	    	AppSettings.getInstance().applyUpdate();
    	}
    }

    /**
     * The screen whose updateDialog this button closes.
     */
    final BrowserMainActivity activity;
}
