/*
 * Answers a JavaScript prompt dialog's negative button by cancelling the JsPromptResult, so the
 * page's prompt() call returns null instead of text.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptNegativeListener implements DialogInterface.OnClickListener {
    /**
     * 外部类所有者
     */
    final BrowserChromeClient owner;
    private final JsPromptResult result;

    JsPromptNegativeListener(BrowserChromeClient browserChromeClient, JsPromptResult jsPromptResult) {
        owner                       = browserChromeClient;
        result = jsPromptResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
