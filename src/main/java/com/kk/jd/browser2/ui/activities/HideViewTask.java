/*
 * Hides the main activity's bottomSetDefault view; because it is a Runnable, it can be posted to
 * run later.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class HideViewTask implements Runnable {
    HideViewTask(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.bottomSetDefault.setVisibility(View.GONE);
    }

    final BrowserMainActivity activity;
}
