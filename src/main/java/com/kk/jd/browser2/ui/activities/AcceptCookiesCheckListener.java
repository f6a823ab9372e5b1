/*
 * Persists the cookie switch: every check change is written straight to the "accept_cookies"
 * boolean setting through the settings activity's static saver, with no other effect on the
 * screen.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

/**
 * Check status change listener.
 *
 */
final class AcceptCookiesCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    AcceptCookiesCheckListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        SettingDetailActivity.saveBooleanSetting("accept_cookies", isChecked);
    }
}
