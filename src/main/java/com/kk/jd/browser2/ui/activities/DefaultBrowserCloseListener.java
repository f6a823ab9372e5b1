package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class DefaultBrowserCloseListener implements View.OnClickListener {

    /**
     * Settings screen closed by this button.
     */
    private final SettingDefaultBrowserActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    DefaultBrowserCloseListener(final SettingDefaultBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Closes the screen without changing the default browser choice.
        activity.finish();
    }

}
