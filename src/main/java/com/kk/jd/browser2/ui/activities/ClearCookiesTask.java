/*
 * Removes all WebView cookies on a thread started by the constructor. It then posts to a handler
 * built on the calling thread, which closes the cookies dialog.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.webkit.CookieManager;

final class ClearCookiesTask implements Runnable {

    public ClearCookiesTask(SettingPrivacyActivity activity) {
        this.activity = activity;
        this.handler = new ClearCookiesHandler(this);
        new Thread(this).start();
    }

    @Override
    public final void run() {
        CookieManager.getInstance().removeAllCookie();
        this.handler.sendEmptyMessage(0);
    }

    final SettingPrivacyActivity activity;
    private Handler handler;
}
