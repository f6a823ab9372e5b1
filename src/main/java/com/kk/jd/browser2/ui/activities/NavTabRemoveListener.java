package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabRemoveListener;

/**
 * Closing a tab from its row goes through NavTabPopup.removeTab.
 */
final class NavTabRemoveListener implements TabRemoveListener {
    final NavTabPopup navPopup;

    private NavTabRemoveListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    /**
     * The unused byte parameter only selects this package-visible constructor.
     */
    NavTabRemoveListener(final NavTabPopup navTabPopup, final byte b) {
        this(navTabPopup);
    }

    @Override
    public final void onTabRemove(final CustomWebViewTab customWebViewTab) {
        this.navPopup.removeTab(customWebViewTab);
    }
}
