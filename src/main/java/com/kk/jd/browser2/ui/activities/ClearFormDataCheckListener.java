/*
 * Keeps the privacy activity's formDataChecked flag in step with the form data checkbox.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

/**
 * Handle checkbox status change.
 *
 */
final class ClearFormDataCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    ClearFormDataCheckListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            activity.formDataChecked = true;
        } else {
            // Unchecking one item also unchecks the "all" box, which fires that box's own
            // listener. Checking an item leaves the "all" box as it is.
            activity.formDataChecked = false;
            activity.allCheckBox.setChecked(false);
        }
    }

}
