/*
 * Dismisses the tab popup when its main layout is tapped; NavTabPopup installs it as
 * mainClickListener.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class NavPopupCloseListener implements View.OnClickListener {
    final NavTabPopup navPopup;

    NavPopupCloseListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    @Override
    public final void onClick(final View view) {
        this.navPopup.popup.dismiss();
    }
}
