/*
 * Asks the TabManager singleton to refresh its tabs whenever any shared preference changes while
 * this listener is registered, whichever key changed.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.SharedPreferences;

import com.kk.jd.browser2.ui.components.TabManager;

/**
 * Create preference change listener.
 *
 */
final class PrivacyPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    PrivacyPreferenceListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        TabManager.getInstance().refreshTabs();
    }

}
