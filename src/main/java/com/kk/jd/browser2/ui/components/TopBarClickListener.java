/*
 * Handles taps on the top bar and the two bottom bars' menu, input, search and refresh views,
 * using ToolbarController's shared fields. Menu taps open the left menu popup, input and search
 * taps open the search page, and refresh taps act according to topBarState.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

import com.kk.jd.browser2.popup.LeftMenuPopup;
import com.kk.jd.browser2.utils.Logger;

final class TopBarClickListener implements View.OnClickListener {
    final ToolbarController toolbar;

    TopBarClickListener(ToolbarController toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.toolbar.topMenuLayout || v == this.toolbar.portraitMenuLayout || v == this.toolbar.landscapeMenuLayout) {
            // A new popup is built for each tap and anchored to the tapped view; its listener is
            // set after showAt returns.
            this.toolbar.leftMenuPopup = new LeftMenuPopup(this.toolbar.activity);
            this.toolbar.leftMenuPopup.showAt(v);
            this.toolbar.leftMenuPopup.setListener(this.toolbar.leftMenuListener);
        } else if (v == this.toolbar.topInputLayout || v == this.toolbar.portraitInputLayout || v == this.toolbar.landscapeInputLayout) {
            Logger.debug("topBarBtnClickListener:--->mLayoutUrlInput1");
            this.toolbar.openSearchPage();
        } else if (v == this.toolbar.topRefreshButton || v == this.toolbar.topBarIcon) {
            // State 1 stops the load and state 2 reloads; state 0 does nothing. With no active tab
            // the tap is ignored.
            this.toolbar.currentTab = this.toolbar.tabController.getActiveTab();
            if (this.toolbar.currentTab != null) {
                if (this.toolbar.topBarState == 1) {
                    this.toolbar.currentTab.stopLoading();
                } else if (this.toolbar.topBarState == 2) {
                    // When the tab sits on the bundled local out_time_page file, the activity's
                    // pending URL is loaded instead of reloading that local page.
                    if (this.toolbar.currentTab.getUrl().startsWith("file:///data/data/com.kk.jd.browser2/files/out_time_page/index.html")) {
                        this.toolbar.currentTab.loadUrl(this.toolbar.activity.getPendingUrl());
                    } else {
                        this.toolbar.currentTab.reload();
                    }
                }
            }
        } else if (v == this.toolbar.topSearchLayout || v == this.toolbar.portraitSearchLayout || v == this.toolbar.landscapeSearchLayout) {
            this.toolbar.openSearchPage();
        }
    }
}
