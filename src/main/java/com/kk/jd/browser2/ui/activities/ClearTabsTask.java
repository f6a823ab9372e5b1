/*
 * Runs from the constructor on a new thread. Once the loop over all tabs finishes, an empty
 * message reaches the handler, which closes the all-data dialog.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;

import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;

import java.util.List;

final class ClearTabsTask implements Runnable {

    /**
     * 在后台线程清除所有标签页的缓存、历史和表单数据
     */
    public ClearTabsTask(SettingPrivacyActivity activity) {
        this.activity = activity;
        this.handler = new ClearTabsHandler(this);
        new Thread(this).start();
    }

    @Override
    public final void run() {
        try {
            for (CustomWebViewTab tab : (List<CustomWebViewTab>) TabManager.getInstance().getTabs()) {
                if (tab != null) {
                    tab.clearCache(true);
                    tab.clearHistory();
                    tab.clearFormData();
                    tab.clearCache(true);
                }
            }
        } catch (Exception e) {
            // Any exception from a tab is rethrown as an AssertionError, which ends the thread
            // before the completion message is sent.
            throw new AssertionError(e);
        }
        this.handler.sendEmptyMessage(0);
    }

    final SettingPrivacyActivity activity;
    private Handler handler;
}
