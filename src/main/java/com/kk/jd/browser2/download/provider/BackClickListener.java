package com.kk.jd.browser2.download.provider;

import android.view.View;

/**
 * Closes the download list.
 */
final class BackClickListener implements View.OnClickListener {
    private final DownloadList list;

    BackClickListener(DownloadList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.finish();
    }
}
