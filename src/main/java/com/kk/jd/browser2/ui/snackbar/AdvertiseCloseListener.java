/*
 * Click handler for the advertisement close button; it only starts the dialog's animated dismiss
 * and never calls the action listener.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.view.View;

final class AdvertiseCloseListener implements View.OnClickListener {
    final SnackbarDialog snackbar;

    AdvertiseCloseListener(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
