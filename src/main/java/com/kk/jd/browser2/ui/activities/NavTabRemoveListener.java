/*
 * Forwards a row's remove callback to NavTabPopup.removeTab, the same path a swipe takes through
 * NavTabSwipeListener.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabRemoveListener;

final class NavTabRemoveListener implements TabRemoveListener {
    final NavTabPopup navPopup;

    NavTabRemoveListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    @Override
    public final void onTabRemove(final CustomWebViewTab customWebViewTab) {
        this.navPopup.removeTab(customWebViewTab);
    }
}
