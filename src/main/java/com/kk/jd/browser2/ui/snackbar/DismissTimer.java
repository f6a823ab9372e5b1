/*
 * Body of the dialog's dismiss thread: it sleeps for dismissDelay milliseconds, then posts an
 * empty message to the dismiss handler, which closes the dialog. An interrupted sleep still
 * reaches the send.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.os.Message;

final class DismissTimer implements Runnable {
    final SnackbarDialog snackbar;

    DismissTimer(SnackbarDialog snackbarDialog) {
        this.snackbar = snackbarDialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(snackbar.dismissDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        snackbar.dismissHandler.sendMessage(new Message());
    }
}
