package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class ClearCacheClickListener implements View.OnClickListener {

    /**
     * Privacy screen owning the confirmation dialog.
     */
    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    ClearCacheClickListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    /**
     * confirmDialog is read when clicked, not when built, so the screen's current dialog is the
     * one dismissed.
     */
    @Override
    public void onClick(final View view) {
        // Dismisses before the cache is cleared.
        activity.confirmDialog.dismiss();
        SettingPrivacyActivity.clearCache(activity);
    }

}
