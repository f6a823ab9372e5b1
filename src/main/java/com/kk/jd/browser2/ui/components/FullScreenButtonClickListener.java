/*
 * Shows the main activity's toolbar when the floating full-screen button is tapped, but only while
 * the service's clickEnabled flag marks the touch as not a drag.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

import com.kk.jd.browser2.ui.activities.BrowserMainActivity;

final class FullScreenButtonClickListener implements android.view.View.OnClickListener {
    final FlullScreenButtonService service;

    FullScreenButtonClickListener(FlullScreenButtonService flullscreenbuttonservice) {
          service = flullscreenbuttonservice;
    }

    @Override
    public final void onClick(View view) {
        if (!service.clickEnabled)
            return;
        BrowserMainActivity.getInstance().showToolbar();
    }
}
