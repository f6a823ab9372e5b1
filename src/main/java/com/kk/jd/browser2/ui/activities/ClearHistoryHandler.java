/*
 * Closes the history dialog once the history-clearing thread posts its completion message.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.os.Message;

final class ClearHistoryHandler extends Handler {

    ClearHistoryHandler(ClearHistoryTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
    	this.task.activity.historyDialog.dismiss();
    }

    final ClearHistoryTask task;
}
