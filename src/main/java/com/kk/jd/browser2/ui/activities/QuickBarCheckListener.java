/*
 * Turns the clipboard quick bar on or off from its switch. It saves the "quick_bar_tools" setting,
 * updates the activity's quickBarEnabled flag, and starts or stops ClipboardService. Below
 * Honeycomb, any change forces the switch off and a toast says the OS version is too low.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.ClipboardService;

/**
 * Check status change listener.
 *
 */
final class QuickBarCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    QuickBarCheckListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Acts only when the flag and the switch disagree, so an event in the same state
            // causes no second start or stop.
            if (activity.quickBarEnabled && !compoundButton.isChecked()) {
                SettingDetailActivity.saveBooleanSetting("quick_bar_tools", isChecked);
                activity.quickBarEnabled = false;
                Intent intent = new Intent(activity, ClipboardService.class);
                // The service is stopped after the flag is cleared.
                activity.stopService(intent);
            }
            else if (!activity.quickBarEnabled && compoundButton.isChecked()) {
                SettingDetailActivity.saveBooleanSetting("quick_bar_tools", isChecked);
                activity.quickBarEnabled = true;
                Intent intent = new Intent(activity, ClipboardService.class);
                activity.startService(intent);
            }
        } else {
            // On these systems the switch cannot stay on, whichever way it was moved.
            compoundButton.setChecked(false);
            Toast.makeText(activity.getApplicationContext(), R.string.os_version_low, Toast.LENGTH_SHORT).show();
        }
    }
}
