/*
 * Answers a JavaScript confirm dialog's positive button by confirming the JsResult, so the page's
 * confirm() call returns true.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmPositiveListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    private final JsResult result;

    JsConfirmPositiveListener(BrowserChromeClient browserChromeClient, JsResult jsresult) {
        owner = browserChromeClient;
        result = jsresult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
