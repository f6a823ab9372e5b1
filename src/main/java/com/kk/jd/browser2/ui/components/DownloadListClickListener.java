/*
 * Click listener that opens the DownloadList activity. It builds the intent from the stored
 * context and starts it from the stored activity.
 */
package com.kk.jd.browser2.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.kk.jd.browser2.download.provider.DownloadList;

final class DownloadListClickListener implements View.OnClickListener {
    final DownloadDialogClickListener owner;
    private final Context context;
    private final Activity activity;

    DownloadListClickListener(DownloadDialogClickListener owner, Context context, Activity activity) {
        this.owner = owner;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An explicit intent that names the class and carries no extras, so the download list gets
        // no arguments from this click.
        Intent intent = new Intent(this.context, DownloadList.class);
        this.activity.startActivity(intent);
    }
}
