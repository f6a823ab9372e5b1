/*
 * Answers a JavaScript confirm dialog's negative button by cancelling the JsResult, so the page's
 * confirm() call returns false.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmNegativeListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    private final JsResult result;

    JsConfirmNegativeListener(BrowserChromeClient browserChromeClient, JsResult jsresult) {
        owner = browserChromeClient;
        result = jsresult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
