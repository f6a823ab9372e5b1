package com.kk.jd.browser2.ui.components;

import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.popup.LeftMenuListener;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.utils.DisplayUtils;

/**
 * Handles the left-menu choices for the toolbar, acting on the active tab.
 */
final class ToolbarCallbacks implements LeftMenuListener {
    final ToolbarController toolbar;

    ToolbarCallbacks(ToolbarController toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onBookmark() {
        this.toolbar.activity.addBookmark();
    }

    @Override
    public final void onShare() {
        // Saving works only off the home page, where a toast explains why it is refused. A null
        // tab silently does nothing.
        if (!this.toolbar.tabController.isHomePageShown()) {
            this.toolbar.currentTab = this.toolbar.tabController.getActiveTab();
            if (this.toolbar.currentTab != null) {
                DisplayUtils.share(this.toolbar.activity, this.toolbar.currentTab.getTitle(), this.toolbar.currentTab.getUrl());
            }
        } else {
            Toast.makeText(this.toolbar.activity, this.toolbar.activity.getString(R.string.not_home_page_can), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSendToDesktop() {
        BrowserMainActivity.addHomeShortcut(this.toolbar.activity);
    }
}
