/*
 * Click handler that dismisses the tab manager's popup dialog. If downloading is allowed, it
 * queues downloadUrl only when external storage can hold fileSize with more than 500 bytes to
 * spare; otherwise it shows an insufficient-space toast.
 */
package com.kk.jd.browser2.ui.components;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.download.provider.DownloadHelper;
import com.kk.jd.browser2.utils.DisplayUtils;

import java.io.File;

final class SpaceCheckClickListener implements View.OnClickListener {
    final TabManager tabManager;

    SpaceCheckClickListener(TabManager manager) {
        tabManager = manager;
    }

    public final void onClick(View v) {
        if (tabManager.popupDialog != null) {
            tabManager.popupDialog.dismiss();
            tabManager.popupDialog = null;
        }

        if (DisplayUtils.canDownload(tabManager.activity)) {
            File storageDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(storageDir.getPath());
            // Free space is rounded down to whole KiB and then scaled back to bytes. For example,
            // 10 blocks of 4096 bytes give 40 KiB, which is 40960 bytes. With a fileSize of 40000
            // the margin is 960, which is above 500, so the download is queued.
            long freeKb = statFs.getBlockSize() * (long) statFs.getAvailableBlocks() / 1024;
            long spaceLeft = freeKb * 1024 - tabManager.fileSize;
            if (spaceLeft > 500) {
                DownloadHelper.getInstance(tabManager.context).enqueue(tabManager.downloadUrl);
            } else {
                Toast.makeText(tabManager.context, R.string.insufficient_space, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
