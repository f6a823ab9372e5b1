/*
 * Closes the cache dialog once the cache-clearing thread signals that it is done; the message
 * content is ignored.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.os.Message;

final class ClearCurrentTabCacheHandler extends Handler {
    ClearCurrentTabCacheHandler(ClearCurrentTabCacheTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.task.activity.cacheDialog.dismiss();
    }

    final ClearCurrentTabCacheTask task;
}
