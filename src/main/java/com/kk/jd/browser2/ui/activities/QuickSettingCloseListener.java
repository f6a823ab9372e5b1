/*
 * Dismisses the quick setting popup when its main layout is tapped; QuickSettingPopup installs it
 * as mainClickListener.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class QuickSettingCloseListener implements View.OnClickListener {
    final QuickSettingPopup quickSettingPopup;

    QuickSettingCloseListener(final QuickSettingPopup quickSettingPopup) {
        super();
        this.quickSettingPopup = quickSettingPopup;
    }

    @Override
    public final void onClick(final View view) {
        this.quickSettingPopup.popup.dismiss();
    }
}
