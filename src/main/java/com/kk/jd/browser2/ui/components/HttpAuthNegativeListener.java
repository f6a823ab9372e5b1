/*
 * Handles the credential dialog's negative button by cancelling the pending HTTP authentication
 * request, which tells the WebView to stop waiting for a username and password.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

final class HttpAuthNegativeListener implements DialogInterface.OnClickListener {
    final BrowserWebViewClient owner;
    private final HttpAuthHandler handler;

    HttpAuthNegativeListener(BrowserWebViewClient browserwebviewclient, HttpAuthHandler httphandle) {
        super();
        owner = browserwebviewclient;
        handler = httphandle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }

}
