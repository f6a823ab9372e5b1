/*
 * Clears saved form data from every open tab on a worker thread. It then posts an empty message so
 * that its handler closes the form-data dialog.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;

import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;

import java.util.List;

final class ClearFormDataTask implements Runnable {

    public ClearFormDataTask(SettingPrivacyActivity activity) {
        this.activity = activity;
        this.handler = new ClearFormDataHandler(this);
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // Null entries in the tab list are skipped, so an empty or partly filled list still
        // reaches the completion message.
        for (CustomWebViewTab tab : (List<CustomWebViewTab>) TabManager.getInstance().getTabs()) {
            if (tab != null) {
            	tab.clearFormData();
            }
        }
        this.handler.sendEmptyMessage(0);
    }

    final SettingPrivacyActivity activity;
    private Handler handler;
}
