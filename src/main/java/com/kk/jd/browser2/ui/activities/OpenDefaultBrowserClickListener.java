/*
 * Opens the default-browser settings screen from the main activity, which stays on the back stack
 * beneath it.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.view.View;

final class OpenDefaultBrowserClickListener implements View.OnClickListener {
    OpenDefaultBrowserClickListener(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, SettingDefaultBrowserActivity.class));
    }

    final BrowserMainActivity activity;
}
