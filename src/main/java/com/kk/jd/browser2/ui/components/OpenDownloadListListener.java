/*
 * Snackbar action that opens the DownloadList activity. It reaches the activity through the menu
 * item listener that created it and that listener's tab manager, so it holds no context of its
 * own.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Intent;
import android.view.View;

import com.kk.jd.browser2.download.provider.DownloadList;

final class OpenDownloadListListener implements View.OnClickListener {
    final MenuItemClickListener menuListener;

    OpenDownloadListListener(MenuItemClickListener listener) {
        menuListener = listener;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(menuListener.tabManager.activity, DownloadList.class);
        menuListener.tabManager.activity.startActivity(intent);
    }
}
