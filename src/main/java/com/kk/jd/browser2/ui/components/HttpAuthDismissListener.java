/*
 * Cancels the pending HTTP authentication request when the credential dialog is dismissed with
 * back or an outside touch, so the WebView does not keep waiting for an answer.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

final class HttpAuthDismissListener implements DialogInterface.OnCancelListener {
    final BrowserWebViewClient owner;
    private final HttpAuthHandler handler;

    HttpAuthDismissListener(BrowserWebViewClient browserwebviewclient, HttpAuthHandler httphandle) {
        super();
        owner = browserwebviewclient;
        handler = httphandle;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        handler.cancel();
    }

}
