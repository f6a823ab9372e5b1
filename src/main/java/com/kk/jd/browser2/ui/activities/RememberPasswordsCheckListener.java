/*
 * Persists the remember-passwords switch: each check change is written straight to the
 * "remember_passwords" boolean setting.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

/**
 * Handle button check action.
 *
 */
final class RememberPasswordsCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    RememberPasswordsCheckListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        SettingDetailActivity.saveBooleanSetting("remember_passwords", isChecked);
    }
}
