/*
 * Maps the three user agent popup options to indices 0, 1 and 2 of the "user_agent" setting. The
 * activity's setUserAgent applies each index.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.popup.UserAgentListener;

/**
 * Handle user agent option click action.
 *
 */
final class UserAgentOptionListener implements UserAgentListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    UserAgentOptionListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAgent() {
        activity.setUserAgent("user_agent", 0);
    }

    @Override
    public void onSecondAgent() {
        activity.setUserAgent("user_agent", 1);
    }

    @Override
    public void onThirdAgent() {
        activity.setUserAgent("user_agent", 2);
    }

}
