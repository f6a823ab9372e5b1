/*
 * On continue, shows the confirm dialog for clearing private data if at least one of the five
 * privacy flags is set; with none set, the click does nothing.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DialogUtils;

/**
 * Handle click action on continue button.
 *
 */
final class PrivacyContinueClickListener implements View.OnClickListener {

    private final SettingPrivacyActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    PrivacyContinueClickListener(final SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.historyChecked || activity.formDataChecked
                || activity.cookiesChecked || activity.cacheChecked || activity.allChecked) {
            // Kept on the activity so the clear-action click listeners can dismiss it before
            // clearing. Its buttons go to the activity's confirmClickListener.
            activity.confirmDialog = DialogUtils.showConfirmDialog(activity, R.string.continue_message, activity.confirmClickListener,
                                                                false);
        }
    }

}
