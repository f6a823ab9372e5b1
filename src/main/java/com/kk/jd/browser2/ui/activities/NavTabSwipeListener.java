/*
 * Forwards a completed swipe on a tab row to NavTabPopup.removeTab, so a swipe and the remove
 * control share one path.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.SwipeCallback;

final class NavTabSwipeListener implements SwipeCallback {
    final NavTabPopup navPopup;

    NavTabSwipeListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    @Override
    public final void onSwiped(final CustomWebViewTab customWebViewTab) {
        this.navPopup.removeTab(customWebViewTab);
    }
}
