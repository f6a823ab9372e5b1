package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.volley.t;
import com.kk.jd.browser2.volley.z;

/**
 * On request failure, closes the progress dialog and shows the error view.
 */
final class ProgressDismissListener implements t {
    final LauncherAddActivity activity;

    ProgressDismissListener(final LauncherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(final z error) {
        this.activity.progressDialog.dismiss();
        // Zero is View.VISIBLE.
        this.activity.errorView.setVisibility(0);
    }
}
