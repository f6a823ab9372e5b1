/*
 * Cancel-button handler for the settings snackbar; it only dismisses the dialog and never calls
 * the action listener.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SnackbarDialog snackbar;

    CloseClickListener(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss();
    }
}
