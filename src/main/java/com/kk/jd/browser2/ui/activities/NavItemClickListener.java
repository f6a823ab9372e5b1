/*
 * Selects the tab whose row was tapped in the tab popup, then closes the popup.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.utils.Logger;

final class NavItemClickListener implements View.OnClickListener {
    final NavTabPopup navPopup;

    NavItemClickListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    @Override
    public final void onClick(final View view) {
        // The tag is the row index set in NavTabPopup.populateTabs and is sent offset by 3, so the
        // first row (tag 0) sends 3. The popup closes even when no listener is set.
        final int position = (Integer)view.getTag();
        Logger.info("navItemViewOnClick id=" + position);
        if (this.navPopup.tabListener != null) {
            this.navPopup.tabListener.onPositionChanged(BrowserMainActivity.TAB_CONFIRM_GROUP, position + 3);
        }
        this.navPopup.popup.dismiss();
    }
}
