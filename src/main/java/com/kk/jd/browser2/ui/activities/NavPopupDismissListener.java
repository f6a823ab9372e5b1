/*
 * Clears the tab popup's showing flag on every dismissal, whatever caused it, so hide() does not
 * dismiss it a second time.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.PopupWindow;

final class NavPopupDismissListener implements PopupWindow.OnDismissListener {
    final NavTabPopup navPopup;

    NavPopupDismissListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    @Override
    public final void onDismiss() {
        this.navPopup.showing = false;
    }
}
