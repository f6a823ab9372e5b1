/*
 * Closes the all-data dialog when the tab-clearing thread posts its message.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.os.Message;

final class ClearTabsHandler extends Handler {

    ClearTabsHandler(ClearTabsTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.task.activity.allDataDialog.dismiss();
    }

    final ClearTabsTask task;
}
