/*
 * Runs the main activity's deferred initialization whenever any message reaches this handler; the
 * message content is ignored.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.os.Message;

final class BrowserMainHandler extends Handler {
    BrowserMainHandler(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        BrowserMainActivity.runDeferredInit(this.activity);
    }

    final BrowserMainActivity activity;
}
