/*
 * Clears the quick setting popup's showing flag on any dismissal, so a later hide() does not
 * dismiss it again.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.PopupWindow;

final class QuickSettingDismissListener implements PopupWindow.OnDismissListener {
    final QuickSettingPopup quickSettingPopup;

    QuickSettingDismissListener(final QuickSettingPopup quickSettingPopup) {
        super();
        this.quickSettingPopup = quickSettingPopup;
    }

    @Override
    public final void onDismiss() {
        this.quickSettingPopup.showing = false;
    }
}
