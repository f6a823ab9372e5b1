/*
 * Watches shared preferences for the main activity and reapplies the bookmarks-database setting
 * when that key changes.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.SharedPreferences;

import com.kk.jd.browser2.utils.Logger;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    PreferenceChangeListener(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger.debug("registerPreferenceChangeListener--->key=" + key);
        // Only the bookmarks-database key triggers any work; every other key is only logged above.
        if (key.equals("PREFERENCE_BOOKMARKS_DATABASE")) {
            BrowserMainActivity.applyBookmarksDatabasePref(this.activity);
        }
    }

    final BrowserMainActivity activity;
}
