package com.kk.jd.browser2.ui.components;

import android.view.View;

final class NavTabItemClickListener implements android.view.View.OnClickListener {
    final NavTabViewListItem item;

    /**
     * Clicking forwards the item's tab to tabSelectedListener, which must be set.
     */
    NavTabItemClickListener(NavTabViewListItem navtabviewlistitem) {
        item = navtabviewlistitem;
    }

    @Override
    public final void onClick(View view) {
        item.tabSelectedListener.onTabSelected(item.tab);
    }
}
