/*
 * Routes clicks on the toolbar's navigation views to ToolbarController actions, by comparing the
 * clicked view with the controller's fields. The actions are back, forward, leaving the home page,
 * the quick-setting popup, the tab popup and the floating windows button. Portrait and landscape
 * twins share one branch; the first match wins, and a view that matches nothing is ignored.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

final class NavBarClickListener implements View.OnClickListener {
    final ToolbarController toolbar;

    NavBarClickListener(ToolbarController toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.toolbar.prevButtonLayout || v == this.toolbar.menuLayoutLeft) {
            this.toolbar.goBack();
        } else if (v == this.toolbar.nextButtonLayout || v == this.toolbar.menuLayoutRight) {
            this.toolbar.goForward();
        } else if (v == this.toolbar.windowsButtonLayout || v == this.toolbar.menuLayoutCenter) {
            // The windows button and the center menu both call setHomepageState(false) on the
            // activity.
            this.toolbar.activity.setHomepageState(false);
        } else if (v == this.toolbar.portraitSettingLayout || v == this.toolbar.landscapeSettingLayout) {
            this.toolbar.showQuickSettingPopup();
        } else if (v == this.toolbar.portraitTabsLayout || v == this.toolbar.landscapeTabsLayout) {
            this.toolbar.showNavTabPopup();
        } else if (v == this.toolbar.prevButtonIcon) {
            this.toolbar.goBack();
        } else if (v == this.toolbar.windowsTopButton) {
            // The floating top button removes itself and brings every bar back, which undoes the
            // full-screen hiding.
            this.toolbar.setWindowsButtonVisible(false);
            this.toolbar.setAllBarsVisible(true);
        }
    }
}
