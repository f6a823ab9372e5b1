/*
 * Turns the notification bar search tool on or off from its switch. The activity's
 * notificationBarEnabled flag makes it act only on a real change. Off saves the setting and
 * cancels notification id 1 through SearchWidgetProvider's shared manager. On saves it and calls
 * SearchWidgetProvider.install.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.NotificationManager;
import android.widget.CompoundButton;

import com.kk.jd.browser2.ui.widget.SearchWidgetProvider;

/**
 * Check status change listener.
 *
 */
final class NotificationBarCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    NotificationBarCheckListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Both branches need the flag and the switch to disagree, so an event that changes nothing
        // is ignored.
        if (activity.notificationBarEnabled && !compoundButton.isChecked()) {
            SettingDetailActivity.saveBooleanSetting("notification_bar_tools", isChecked);
            NotificationManager notificationManager = SearchWidgetProvider.notificationManager;
            // Id 1 is also the id ResetDefaultListener cancels.
            notificationManager.cancel(1);
            activity.notificationBarEnabled = false;
        } else if (!activity.notificationBarEnabled && compoundButton.isChecked()) {
            SettingDetailActivity.saveBooleanSetting("notification_bar_tools", isChecked);
            SearchWidgetProvider.install(activity);
            activity.notificationBarEnabled = true;
        }
    }
}
