/*
 * Gets a finished bookmark job's message on the thread that built the job, then updates the
 * bookmark screen.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;

final class BookmarkTaskHandler extends Handler {

    BookmarkTaskHandler(BookmarkTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
    	// Any message counts as success: the progress dialog closes, a toast shows, and the screen
    	// switches to its empty layout with the clear button hidden.
    	this.task.activity.progressDialog.dismiss();
    	Toast.makeText(this.task.activity, this.task.activity.getString(R.string.success) , Toast.LENGTH_SHORT).show();
    	this.task.activity.clearButton.setVisibility(View.GONE);
    	this.task.activity.emptyLayout.setVisibility(View.VISIBLE);
    }

    final BookmarkTask task;
}
