/*
 * Runnable that initializes the browser for the main activity and then loads the app settings, in
 * that order.
 */
package com.kk.jd.browser2.ui.activities;

final class BrowserMainInitTask implements Runnable {
    BrowserMainInitTask(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrowserMainActivity.initBrowser(this.activity);
        AppSettings.getInstance().load();
    }

    final BrowserMainActivity activity;
}
