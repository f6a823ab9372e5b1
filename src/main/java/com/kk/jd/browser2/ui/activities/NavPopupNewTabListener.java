/*
 * Requests a new tab through the tab popup's listener and closes the popup, unless more than six
 * tabs are open.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DialogUtils;

final class NavPopupNewTabListener implements View.OnClickListener {
    final NavTabPopup navPopup;

    NavPopupNewTabListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    @Override
    public final void onClick(final View view) {
        // With 7 or more tabs, a warning dialog appears and the popup stays open. With 6 tabs, the
        // request goes through.
        if (this.navPopup.tabs.size() > 6) {
            DialogUtils.showOkDialog(this.navPopup.context, R.string.max_tabs_warning);
            return;
        }
        this.navPopup.tabListener.onPositionChanged(BrowserMainActivity.NEW_TAB_GROUP, BrowserMainActivity.NEW_TAB_ACTION);
        this.navPopup.popup.dismiss();
    }
}
