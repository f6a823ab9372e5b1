/*
 * After the confirm dialog is accepted, runs each privacy clear the user ticked, unticks each box
 * as its clear is requested, and then shows a success toast. The all-data clear runs last.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;

final class PrivacyConfirmClickListener implements View.OnClickListener {
    PrivacyConfirmClickListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        this.activity.confirmDialog.dismiss();
        // Read first: unchecking any single box below also unchecks "all".
        boolean allChecked = this.activity.allChecked;
        // Each flag is reset and its checkbox updated right after its clear is requested, so
        // confirming again does not repeat that clear.
        if (this.activity.formDataChecked) {
            SettingPrivacyActivity.clearFormData(this.activity);
            this.activity.formDataChecked = false;
            this.activity.formDataCheckBox.setChecked(this.activity.formDataChecked);
        }

        if (this.activity.cookiesChecked) {
            SettingPrivacyActivity.clearCookies(this.activity);
            this.activity.cookiesChecked = false;
            this.activity.cookiesCheckBox.setChecked(this.activity.cookiesChecked);
        }

        if (this.activity.cacheChecked) {
            SettingPrivacyActivity.clearCache(this.activity);
            this.activity.cacheChecked = false;
            this.activity.cacheCheckBox.setChecked(this.activity.cacheChecked);
        }

        if (this.activity.historyChecked) {
            SettingPrivacyActivity.clearHistory(this.activity);
            this.activity.historyChecked = false;
            this.activity.historyCheckBox.setChecked(this.activity.historyChecked);
        }

        // The value saved above decides this branch. With everything ticked, the single clears
        // above run as well as the all-data clear.
        if (allChecked) {
            SettingPrivacyActivity.clearAllData(this.activity);
            this.activity.allChecked = false;

            SettingPrivacyActivity.applyAllChecked(this.activity, this.activity.allChecked);
        }
        // The toast is shown whatever was ticked, even when no box was set.
        Toast.makeText(this.activity, this.activity.getString(R.string.success), Toast.LENGTH_SHORT).show();
    }

    final SettingPrivacyActivity activity;
}
