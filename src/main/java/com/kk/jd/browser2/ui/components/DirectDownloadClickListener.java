/*
 * Handles the download choice of the play-or-download dialog. It closes that dialog and clears the
 * shared reference so other handlers see no open popup. Then, if the activity allows downloading,
 * it queues the address the tab manager last resolved.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

import com.kk.jd.browser2.download.provider.DownloadHelper;
import com.kk.jd.browser2.utils.DisplayUtils;

final class DirectDownloadClickListener implements View.OnClickListener {
    final TabManager tabManager;

    DirectDownloadClickListener(TabManager manager) {
        tabManager = manager;
    }

    public final void onClick(View v) {
        // 取消 popup
        if (tabManager.popupDialog != null) {
            tabManager.popupDialog.dismiss();
            tabManager.popupDialog = null;
        }

        if (DisplayUtils.canDownload(tabManager.activity)) {
            // 走 download provider
            DownloadHelper.getInstance(tabManager.context).enqueue(tabManager.downloadUrl);
        }
    }
}
