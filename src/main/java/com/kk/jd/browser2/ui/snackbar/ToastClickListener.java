/*
 * Handler for the toast snackbar's action button: it dismisses the dialog, then forwards the
 * clicked view to the action listener.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.view.View;

final class ToastClickListener implements View.OnClickListener {
    final SnackbarDialog snackbar;

    ToastClickListener(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        snackbar.actionListener.onClick(view);
    }
}
