/*
 * Lets a tap on a privacy option row toggle that row's checkbox, dispatching on the clicked view's
 * id. Each of the five rows flips both its checkbox and the matching flag on
 * SettingPrivacyActivity. The back button id finishes the activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

/**
 * Handle click action on option button.
 *
 */
final class PrivacyOptionClickListener implements View.OnClickListener {

    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    PrivacyOptionClickListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(final View view) {
        // Each toggle is driven by the stored flag, not the box's current state, so flag and box
        // must stay in step for a tap to flip the box.
        if (view.getId() == R.id.clear_history) {
            if (!activity.historyChecked) {
                // setChecked fires the box's check listener first; the flag is then assigned here
                // as well, so it holds the new state whichever listener the box carries.
                activity.historyCheckBox.setChecked(true);
                activity.historyChecked = true;
            } else {
                // If the box carries PrivacyHistoryCheckListener, this uncheck also clears the
                // "all" box.
                activity.historyCheckBox.setChecked(false);
                activity.historyChecked = false;
            }
        } else if (view.getId() == R.id.clear_form_data) {
            if (!activity.formDataChecked) {
                activity.formDataCheckBox.setChecked(true);
                activity.formDataChecked = true;
            } else {
                activity.formDataCheckBox.setChecked(false);
                activity.formDataChecked = false;
            }
        } else if (view.getId() == R.id.clear_cookies) {
            if (!activity.cookiesChecked) {
                activity.cookiesCheckBox.setChecked(true);
                activity.cookiesChecked = true;
            } else {
                activity.cookiesCheckBox.setChecked(false);
                activity.cookiesChecked = false;
            }
        } else if (view.getId() == R.id.clear_cache) {
            if (!activity.cacheChecked) {
                activity.cacheCheckBox.setChecked(true);
                activity.cacheChecked = true;
            } else {
                activity.cacheCheckBox.setChecked(false);
                activity.cacheChecked = false;
            }
        } else if (view.getId() == R.id.clear_all) {
            if (!activity.allChecked) {
                // If the "all" box carries ClearAllCheckListener, this also calls applyAllChecked
                // with the new state.
                activity.allCheckBox.setChecked(true);
                activity.allChecked = true;
            } else {
                activity.allCheckBox.setChecked(false);
                activity.allChecked = false;
            }
        } else if (view.getId() == R.id.btn_back) {
            // Back leaves without clearing anything, whatever is checked.
            activity.finish();
        }

    }
}
