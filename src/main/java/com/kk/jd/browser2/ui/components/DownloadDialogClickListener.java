/*
 * Confirm handler for the file download dialog. It closes the dialog, then either reports that the
 * download helper already knows the address, or queues it and shows a toast-style snackbar whose
 * action opens the download list.
 */
package com.kk.jd.browser2.ui.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.download.provider.DownloadHelper;
import com.kk.jd.browser2.ui.snackbar.SnackbarDialog;
import com.kk.jd.browser2.ui.snackbar.SnackbarType;

final class DownloadDialogClickListener implements View.OnClickListener {
    final TabManager tabManager;
    private final Dialog dialog;
    private final String url;
    private final long size;
    private final Context context;

    DownloadDialogClickListener(TabManager manager, Dialog dlg, String downloadUrl, long contentLength, Context ctx) {
        tabManager = manager;
        dialog = dlg;
        url = downloadUrl;
        size = contentLength;
        context = ctx;
    }

    public final void onClick(View v) {
        dialog.dismiss();
        // The existence check and the enqueue both use the address given at construction, which is
        // the raw URL the page reported, not the tab manager's derived downloadUrl.
        if (DownloadHelper.getInstance(tabManager.context).exists(url)) {
            Toast.makeText(tabManager.context, R.string.down_file_alread_exist, Toast.LENGTH_SHORT).show();
        } else {
            DownloadHelper.getInstance(tabManager.context).enqueue(url);
            // The context is cast to Activity here, so this listener must be built with an
            // activity context.
            new SnackbarDialog(
                    (Activity) context,
                    SnackbarType.TOAST,
                    context.getResources().getString(R.string.download_remind_message),
                    context.getResources().getString(R.string.download_remind_message2),
                    new DownloadListClickListener(this, context, (Activity)context))
                    .show();
        }

    }
}
