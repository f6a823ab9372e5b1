/*
 * Click handler for the advertisement button: it starts the dialog's animated dismiss, then
 * forwards the click to the dialog's action listener.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.view.View;

final class AdvertiseClickListener implements View.OnClickListener {
    final SnackbarDialog snackbar;

    AdvertiseClickListener(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        snackbar.actionListener.onClick(view);
    }
}
