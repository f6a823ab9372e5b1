/*
 * Handler for the settings snackbar's action button: it dismisses the dialog, then passes the
 * clicked view to the caller's action listener.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    final SnackbarDialog snackbar;

    SettingClickListener(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss();
        snackbar.actionListener.onClick(v);
    }
}
