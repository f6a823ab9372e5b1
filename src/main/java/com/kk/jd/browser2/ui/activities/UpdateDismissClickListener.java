/*
 * Closes the update dialog without applying the update or marking it dismissed in the settings.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class UpdateDismissClickListener implements View.OnClickListener {
    UpdateDismissClickListener(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.updateDialog.dismiss();
    }

    final BrowserMainActivity activity;
}
