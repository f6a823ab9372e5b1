/*
 * Clears the active tab's cache on a thread started from the constructor, then signals a handler
 * that closes the cache dialog.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;

import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;

final class ClearCurrentTabCacheTask implements Runnable {

    /**
     * 创建清除当前加入到主界面的缓存
     */
    public ClearCurrentTabCacheTask(SettingPrivacyActivity activity) {
        this.activity = activity;
        this.handler = new ClearCurrentTabCacheHandler(this);
        new Thread(this).start();
    }

    @Override
    public final void run() {
        CustomWebViewTab customWebViewTab = TabManager.getInstance().getActiveTab();

        // Nothing is cleared when there is no active tab.
        if (customWebViewTab != null) {
            // Passing true asks for disk files to be cleared as well as the in-memory cache.
            customWebViewTab.clearCache(true);
        }
        // The message is sent even when no tab was active, so the dialog closes either way.
        this.handler.sendEmptyMessage(0);
    }

    final SettingPrivacyActivity activity;
    private Handler handler;
}
