/*
 * Closes the SSL error dialog and lets the stored handler proceed, which continues the load; both
 * owner fields must be set first.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

final class SslErrorProceedListener implements android.view.View.OnClickListener {
    final BrowserWebViewClient owner;

    SslErrorProceedListener(BrowserWebViewClient browserwebviewclient) {
        owner = browserwebviewclient;
    }

    @Override
    public final void onClick(View v) {
        owner.sslDialog.dismiss();

        owner.sslHandler.proceed();
    }
}
