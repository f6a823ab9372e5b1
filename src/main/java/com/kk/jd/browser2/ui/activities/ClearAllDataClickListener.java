package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class ClearAllDataClickListener implements View.OnClickListener {

    /**
     * Privacy screen owning the confirmation dialog.
     */
    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    ClearAllDataClickListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    /**
     * confirmDialog is read at click time, so whichever dialog the screen holds then is dismissed.
     */
    @Override
    public void onClick(final View view) {
        // Dismisses before all data is cleared.
        activity.confirmDialog.dismiss();
        SettingPrivacyActivity.clearAllData(activity);
    }

}
