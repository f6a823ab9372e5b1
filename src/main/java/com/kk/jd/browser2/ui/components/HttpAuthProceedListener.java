/*
 * Handles the credential dialog's proceed button. It reads the username and password fields from
 * the dialog view and passes them, with host and realm, to the activity, then continues the
 * request with them.
 */
package com.kk.jd.browser2.ui.components;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.kk.jd.browser2.R;

final class HttpAuthProceedListener implements DialogInterface.OnClickListener {
    final BrowserWebViewClient owner;
    private final View view;
    private final String host;
    private final String realm;
    private final HttpAuthHandler handler;

    HttpAuthProceedListener(BrowserWebViewClient browserwebviewclient, View view, String host, String realm, HttpAuthHandler httphandle) {
        super();
        owner = browserwebviewclient;
        this.view = view;
        this.host = host;
        this.realm = realm;
        handler = httphandle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String username = ((EditText)view.findViewById(R.id.username_edit)).getText().toString();
        String password = ((EditText)view.findViewById(R.id.password_edit)).getText().toString();
        // Credentials go to the activity before the handler proceeds; empty fields are passed as
        // empty strings, not null.
        owner.activity.setHttpAuthCredentials(host, realm, username, password);
        handler.proceed(username, password);
    }

}
