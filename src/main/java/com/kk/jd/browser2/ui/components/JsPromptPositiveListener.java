/*
 * Answers a JavaScript prompt dialog's positive button with the text typed in its input field, so
 * the page's prompt() call returns that text.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.kk.jd.browser2.R;

final class JsPromptPositiveListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    private final View view;
    private final JsPromptResult result;

    JsPromptPositiveListener(BrowserChromeClient browserChromeClient, View view, JsPromptResult jsPromptResult) {
        owner  = browserChromeClient;
        this.view = view;
        result = jsPromptResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      // An empty field yields an empty string, not null.
      String s = ((EditText)view.findViewById(R.id.JavaScriptPromptInput)).getText().toString();
        result.confirm(s);
    }
}
