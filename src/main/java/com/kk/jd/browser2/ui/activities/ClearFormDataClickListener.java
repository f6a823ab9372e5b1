/*
 * Closes the confirmation dialog, then requests the form-data clear through the privacy activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class ClearFormDataClickListener implements View.OnClickListener {
    ClearFormDataClickListener(SettingPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        this.activity.confirmDialog.dismiss();
        SettingPrivacyActivity.clearFormData(this.activity);
    }

    final SettingPrivacyActivity activity;
}
