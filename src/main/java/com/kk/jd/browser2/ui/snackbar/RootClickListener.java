/*
 * Click handler for the whole toast layout: a tap anywhere dismisses the dialog, then forwards the
 * click to the action listener.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
    final SnackbarDialog snackbar;

    RootClickListener(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        snackbar.actionListener.onClick(view);
    }
}
