/*
 * Closes the cookies dialog when the cookie-clearing thread posts its completion message.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.os.Message;

final class ClearCookiesHandler extends Handler {

    ClearCookiesHandler(ClearCookiesTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
    	this.task.activity.cookiesDialog.dismiss();
    }

    final ClearCookiesTask task;
}
