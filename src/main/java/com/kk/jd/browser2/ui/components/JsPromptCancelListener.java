package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Runs when the prompt or confirm is dismissed without a button. It cancels the result so the page
 * is not left waiting.
 */
final class JsPromptCancelListener implements DialogInterface.OnCancelListener {
    /**
     * 外部类所有者
     */
    final BrowserChromeClient owner;
    private final JsResult result;

    JsPromptCancelListener(BrowserChromeClient browserChromeClient, JsResult jsPromptResult) {
        owner                       = browserChromeClient;
        result = jsPromptResult;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
