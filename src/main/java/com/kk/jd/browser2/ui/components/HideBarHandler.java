/*
 * Handler that carries out the delayed bar hide for ToolbarController, hiding the bars when
 * message 1 arrives.
 */
package com.kk.jd.browser2.ui.components;

import android.os.Handler;
import android.os.Message;

final class HideBarHandler extends Handler {
    final ToolbarController toolbar;

    HideBarHandler(ToolbarController toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 1 is posted by scheduleHideBars. The hide is skipped while the home page is
        // shown, and other codes are ignored.
        if (!this.toolbar.tabController.isHomePageShown() &&
                msg.what == 1) {
            this.toolbar.toggleBars(false);
        }
    }
}
