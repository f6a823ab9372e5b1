/*
 * Clears the history stored by the bookmark provider and the history of each open tab on a worker
 * thread. It then signals the handler so the history dialog closes.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;

import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.providers.SearchWordStore;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;

import java.util.List;

final class ClearHistoryTask implements Runnable {

    public ClearHistoryTask(SettingPrivacyActivity activity) {
        this.activity = activity;
        this.handler = new ClearHistoryHandler(this);
        // The search-word store is initialized on the calling thread before the worker starts.
        SearchWordStore.init(activity);
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // Stored history is cleared first, then the history held by each tab in memory.
        BookmarkProvider.clearHistory(activity.getContentResolver());

        for (CustomWebViewTab tab : (List<CustomWebViewTab>) TabManager.getInstance().getTabs()) {
            if (tab != null) {
            	tab.clearHistory();
            }
        }
        this.handler.sendEmptyMessage(0);
    }

    final SettingPrivacyActivity activity;
    private Handler handler;
}
