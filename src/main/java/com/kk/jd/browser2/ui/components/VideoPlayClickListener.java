/*
 * Play choice of the video play-or-download dialog. It closes and forgets the tab manager's popup,
 * then asks the system to view downloadUrl as video/mp4. If no installed app handles that intent,
 * it shows an error dialog instead.
 */
package com.kk.jd.browser2.ui.components;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DialogUtils;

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
        try {
            tabManager.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showOkDialog(tabManager.activity, R.string.vnd_error_message);
        }
    }
}
