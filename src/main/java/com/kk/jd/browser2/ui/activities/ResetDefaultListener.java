/*
 * Runs when the reset dialog's positive button is clicked: it restores defaults, then restarts the
 * app. It resets AppSettings and the switches, closes the search-word store, drops this package's
 * default-app choices, and turns the notification bar tool off. It writes default boolean settings
 * and a default search engine, then reinitialises through AppInitializer. Last, it schedules the
 * main activity to start again and ends the process, so every step must come before the exit.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.kk.jd.browser2.providers.SearchWordStore;
import com.kk.jd.browser2.ui.widget.SearchWidgetProvider;
import com.kk.jd.browser2.utils.AppInitializer;
import com.kk.jd.browser2.utils.AppUtils;

/**
 * Handle positive button click action.
 *
 */
final class ResetDefaultListener implements View.OnClickListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    ResetDefaultListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Dismiss dialog
        activity.dialog.dismiss();

        // Reset UI settings
        AppSettings.getInstance().resetSettings();
        // Form data, passwords and cookies default on, and ad block defaults off.
        activity.formDataSwitch.setChecked(true);
        activity.passwordsSwitch.setChecked(true);
        activity.cookiesSwitch.setChecked(true);
        activity.adBlockSwitch.setChecked(false);

        // The search-word store is closed before the app restarts.
        SearchWordStore.close();

        // Drops this app as preferred handler for any action it was the default for.
        activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
        // Cancel notification bar widget.
        if (activity.notificationBarEnabled) {
            NotificationManager notificationManager = SearchWidgetProvider.notificationManager;
            notificationManager.cancel(1);
        }
        // Set false whether or not a notification was showing, so the saved value is always off
        // after a reset.
        activity.notificationBarEnabled = false;
        SettingDetailActivity.saveBooleanSetting("notification_bar_tools", activity.notificationBarEnabled);

        // Apply quick bar default
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The quick bar defaults on only at Honeycomb or later, the same level
            // QuickBarCheckListener requires.
            activity.quickBarEnabled = true;
        } else {
            activity.quickBarEnabled = false;
        }
        // Image loading is saved as off.
        SettingDetailActivity.saveBooleanSetting("load_images", false);
        SettingDetailActivity.saveBooleanSetting("quick_bar_tools", activity.quickBarEnabled);

        // Default search engine name
        final String baiduEngineName = "baidu";
        // A fixed engine name becomes the saved default search engine.
        AppUtils.saveSearchEngine(activity, baiduEngineName);

        AppInitializer.init(activity);

        // Schedule a restart of the main activity
        final BrowserMainActivity browserActivity = BrowserMainActivity.getInstance();
        // The main activity instance supplies the application context for the intent and the alarm
        // service.
        final Intent intent = new Intent(
                browserActivity.getApplicationContext(), BrowserMainActivity.class);
        // Request code 0 with FLAG_IMMUTABLE: the intent needs no later changes.
        final PendingIntent restartIntent = PendingIntent.getActivity(
                browserActivity.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarm = (AlarmManager) browserActivity.getSystemService(Context.ALARM_SERVICE);
        // A wall-clock RTC alarm 500 ms from now restarts BrowserMainActivity after the exit
        // below. RTC does not wake a sleeping device.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
        // Exit app
        System.exit(2);
    }

}
