/*
 * Keeps the privacy activity's historyChecked flag in step with the history checkbox.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

/**
 * Handle checkbox status change.
 *
 */
final class PrivacyHistoryCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    PrivacyHistoryCheckListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            activity.historyChecked = true;
        } else {
            // Unchecking one item also unchecks the "all" box, which fires that box's own
            // listener. Checking an item leaves the "all" box as it is.
            activity.historyChecked = false;
            activity.allCheckBox.setChecked(false);
        }
    }
}
