package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class DefaultBrowserClearListener implements View.OnClickListener {

    /**
     * Settings screen on which the default is applied.
     */
    private final SettingDefaultBrowserActivity activity;
    /**
     * Package of the browser that now holds the default.
     */
    private final String value;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     * @param value the value to apply
     */
    DefaultBrowserClearListener(final SettingDefaultBrowserActivity activity, final String value) {
        this.activity = activity;
        // This package picks which app's details screen opens, so it must be a package name.
        this.value = value;
    }

    @Override
    public void onClick(final View view) {
        // Set before the app details open, so onStart reports the result on return.
        activity.awaitingDefaultResult = true;
        // The flag stays set until onStart or DefaultBrowserChooseListener changes it.
        SettingDefaultBrowserActivity.openAppDetails(activity, value);
    }

}
