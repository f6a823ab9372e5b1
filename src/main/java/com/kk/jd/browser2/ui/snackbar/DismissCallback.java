/*
 * Handler callback that dismisses the snackbar when the timer's message arrives, so dismiss runs
 * on the handler's thread and not on the timer thread.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.os.Handler;
import android.os.Message;

final class DismissCallback implements Handler.Callback {
    final SnackbarDialog snackbar;

    DismissCallback(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.snackbar.dismiss();
        return false;
    }
}
