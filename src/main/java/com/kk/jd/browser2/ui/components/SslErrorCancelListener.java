/*
 * Closes the SSL error dialog and cancels the stored SSL handler, which stops the load; both owner
 * fields must be set first.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

final class SslErrorCancelListener implements android.view.View.OnClickListener {
    final BrowserWebViewClient owner;

    SslErrorCancelListener(BrowserWebViewClient browserwebviewclient) {
        owner = browserwebviewclient;
    }

    @Override
    public final void onClick(View v) {
        owner.sslDialog.dismiss();
        owner.sslHandler.cancel();
    }
}
