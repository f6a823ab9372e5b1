package com.kk.jd.browser2.ui.components;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VideoPlayClickListener implements View.OnClickListener {
    final TabManager tabManager;

    VideoPlayClickListener(TabManager manager) {
        tabManager = manager;
    }

    public final void onClick(View v) {
        // 取消 popup
        if (tabManager.popupDialog != null) {
            tabManager.popupDialog.dismiss();
            tabManager.popupDialog = null;
        }

        Uri uri = Uri.parse(tabManager.downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        tabManager.activity.startActivity(intent);
    }
}
