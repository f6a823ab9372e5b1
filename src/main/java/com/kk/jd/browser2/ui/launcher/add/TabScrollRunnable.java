package com.kk.jd.browser2.ui.launcher.add;

import android.view.View;

/**
 * Scrolls the indicator so the selected tab sits in the middle, then clears the pending scroll.
 */
final class TabScrollRunnable implements Runnable {

    final TabPageIndicator indicator;
    private final View tab;

    TabScrollRunnable(TabPageIndicator indicator, View tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public final void run() {
        // Centres the tab. Example: a tab at left 500 and 100 wide, in an indicator 400 wide,
        // scrolls to 500 - 150 = 350.
        indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
        // Clearing the field lets the indicator post a new scroll later.
        indicator.scrollRunnable = null;
    }
}
