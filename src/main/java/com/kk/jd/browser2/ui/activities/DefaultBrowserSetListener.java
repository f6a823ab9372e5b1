package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class DefaultBrowserSetListener implements View.OnClickListener {

    /**
     * Settings screen on which the default is applied.
     */
    private final SettingDefaultBrowserActivity activity;
    /**
     * Value passed unchanged to the apply call when clicked.
     */
    private final String value;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     * @param value the value to apply
     */
    DefaultBrowserSetListener(final SettingDefaultBrowserActivity activity, final String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(final View view) {
        // Set before applying so the apply step sees a choice in progress.
        activity.awaitingDefaultResult = true;
        SettingDefaultBrowserActivity.openAppDetails(activity, value);
    }

}
