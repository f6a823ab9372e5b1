/*
 * Dialog button listener that confirms the JsResult it holds, which tells the WebView the
 * JavaScript dialog was accepted.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    private final JsResult result;

    JsResultConfirmListener(BrowserChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Which button fired is not checked; any button wired to this listener confirms.
        this.result.confirm();
    }
}
