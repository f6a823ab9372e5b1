package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    ShareClickListener(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.updateDialog.dismiss();
        // The update is marked dismissed before sharing, even if no URL is set.
        AppSettings.getInstance().dismissUpdate();
    	// Sharing happens only when an update URL is set.
    	if (AppSettings.getInstance().getUpdateUrl() != null) {
	    	AppSettings.getInstance().applyUpdate();
    	}
    }

    final BrowserMainActivity activity;
}
