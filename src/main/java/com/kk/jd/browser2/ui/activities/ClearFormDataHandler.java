/*
 * Closes the form-data dialog when the clearing thread reports that it has gone through every tab.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.os.Message;

final class ClearFormDataHandler extends Handler {

    ClearFormDataHandler(ClearFormDataTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
    	this.task.activity.formDataDialog.dismiss();
    }

    final ClearFormDataTask task;
}
