package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class DefaultBrowserCancelListener implements View.OnClickListener {

    /**
     * Settings screen whose choosing flag is cleared.
     */
    private final SettingDefaultBrowserActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    DefaultBrowserCancelListener(final SettingDefaultBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Cleared before the cancel call so that call sees no choice in progress.
        activity.awaitingDefaultResult = false;
        SettingDefaultBrowserActivity.openCheckDefaultPage(activity);
    }
}
