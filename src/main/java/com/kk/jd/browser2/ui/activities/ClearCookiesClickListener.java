package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class ClearCookiesClickListener implements View.OnClickListener {

    /**
     * Privacy screen owning the confirmation dialog.
     */
    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    ClearCookiesClickListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }


    /**
     * The clear runs as a static call on the screen, so it needs no state of its own here.
     */
    @Override
    public void onClick(final View view) {
        // Dismissed before clearing so the dialog is gone while the clear runs.
        activity.confirmDialog.dismiss();
        SettingPrivacyActivity.clearCookies(activity);
    }

}
