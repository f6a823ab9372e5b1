/*
 * Saves the ad-block switch and then either prompts or applies it. When the switch is turned on
 * while the activity's adBlockDisabled flag is set, a settings snackbar appears whose button opens
 * the ad-marking screen. Any other change goes straight to updateAdBlock.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.snackbar.SnackbarDialog;
import com.kk.jd.browser2.ui.snackbar.SnackbarType;

/**
 * Check status change listener.
 *
 */
final class AdBlockCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Not private, so AdBlockTipClickListener can reach the activity through this listener.
     */
    final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    AdBlockCheckListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Saved before either branch, so the stored value follows the switch even when only the
        // tip is shown.
        SettingDetailActivity.saveBooleanSetting("ad_block", isChecked);
        if(isChecked && activity.adBlockDisabled) {
            final SnackbarDialog dialog = new SnackbarDialog(activity, SnackbarType.SETTING,
                    activity.getResources().getString(R.string.tips_ad_block),
                    activity.getResources().getString(R.string.set),
                    new AdBlockTipClickListener(this));
            dialog.show();
        } else {
            SettingDetailActivity.updateAdBlock(activity);
        }
    }
}
