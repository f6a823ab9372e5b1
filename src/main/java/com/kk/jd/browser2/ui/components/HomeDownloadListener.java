package com.kk.jd.browser2.ui.components;

import android.webkit.DownloadListener;

final class HomeDownloadListener implements DownloadListener {
    final TabManager tabManager;

    HomeDownloadListener(TabManager manager) {
        tabManager = manager;
    }

    public final void onDownloadStart(String string, String ua, String contentDesc, String mimetype, long contentLength){
        tabManager.handleDownload(string, mimetype, contentLength);
    }
}
