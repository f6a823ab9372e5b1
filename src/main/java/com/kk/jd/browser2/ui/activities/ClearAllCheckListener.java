/*
 * Mirrors the "clear all" checkbox into the privacy activity's allChecked flag, then hands that
 * flag to applyAllChecked.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

/**
 * Handle checkbox status change.
 *
 */
final class ClearAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    ClearAllCheckListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            activity.allChecked = true;
        } else {
            activity.allChecked = false;
        }

        // Runs for both check and uncheck, after the flag is set, so applyAllChecked reads the new
        // state.
        SettingPrivacyActivity.applyAllChecked(activity, activity.allChecked);
    }

}
