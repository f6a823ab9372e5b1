package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Handle button click action.
 *
 */
final class DefaultBrowserChooseListener implements View.OnClickListener {

    /**
     * Settings screen whose choosing flag is cleared.
     */
    private final SettingDefaultBrowserActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    DefaultBrowserChooseListener(final SettingDefaultBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * The flag is shared with DefaultBrowserClearListener, so whichever of the two was clicked
     * last decides whether onStart reports.
     */
    @Override
    public void onClick(final View view) {
        // Cleared before the check page opens, so onStart shows no result toast for it.
        activity.awaitingDefaultResult = false;
        SettingDefaultBrowserActivity.openCheckDefaultPage(activity);
    }
}
