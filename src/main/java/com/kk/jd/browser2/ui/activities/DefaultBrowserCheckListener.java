/*
 * Handles the default-browser switch by comparing it with the activity's isDefaultBrowser flag.
 * Turning it off while the app is the default clears this package's preferred activities. Turning
 * it on while the app is not the default opens SettingDefaultBrowserActivity and puts the switch
 * back off. Both paths end with refreshDefaultBrowser.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import com.kk.jd.browser2.R;

/**
 * Check status change listener.
 *
 */
final class DefaultBrowserCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    DefaultBrowserCheckListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {

        // Reads the switch itself; when flag and switch already agree, neither branch runs.
        if (activity.isDefaultBrowser && !compoundButton.isChecked()) {
            PackageManager packageManager = activity.getPackageManager();
            packageManager.clearPackagePreferredActivities(activity.getPackageName());
            SettingDetailActivity.refreshDefaultBrowser(activity);
        } else if (!activity.isDefaultBrowser && compoundButton.isChecked()) {
            SettingDefaultBrowserActivity.start(activity);
            activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
            // Opening the screen does not make this app the default, so the switch goes back off.
            // That call fires this listener again, but with the flag false and the switch off,
            // neither branch matches.
            compoundButton.setChecked(false);
            SettingDetailActivity.refreshDefaultBrowser(activity);
        }
    }
}
