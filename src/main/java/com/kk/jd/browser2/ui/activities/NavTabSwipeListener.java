package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.SwipeCallback;

/**
 * A swipe goes through the same removeTab path as the close button.
 */
final class NavTabSwipeListener implements SwipeCallback {
    final NavTabPopup navPopup;

    private NavTabSwipeListener(final NavTabPopup navPopup) {
        super();
        this.navPopup = navPopup;
    }

    /**
     * The unused byte parameter only selects this package-visible constructor.
     */
    NavTabSwipeListener(final NavTabPopup navTabPopup, final byte b) {
        this(navTabPopup);
    }

    @Override
    public final void onSwiped(final CustomWebViewTab customWebViewTab) {
        this.navPopup.removeTab(customWebViewTab);
    }
}
