/*
 * Runnable that requests a new layout of its horizontal list, so a layout pass can be posted to
 * run later.
 */
package com.kk.jd.browser2.ui.components;

final class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    @Override
    public final void run() {
        listView.requestLayout();
    }
}
