/*
 * Closes the confirm dialog and stores a new progress dialog on the activity. It then builds a
 * delete task, which starts its own thread; the task's handler later dismisses that stored dialog.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.utils.DialogUtils;

final class ConfirmBulkDeleteListener implements View.OnClickListener {
    ConfirmBulkDeleteListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        this.activity.progressDialog = DialogUtils.showProgressDialog(this.activity);
    	new DeleteBookmarksTask(this.activity);
    }

    final BookmarkActivity activity;
}
