/*
 * Chooses which delete confirmation to show. In edit mode it asks about the selected bookmarks;
 * otherwise it asks about clearing all of them.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DialogUtils;

final class DeleteConfirmClickListener implements View.OnClickListener {
    DeleteConfirmClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.adapter.isEditMode()) {
        	// With nothing selected in edit mode, a toast warns the user instead of opening a
        	// dialog.
        	if (this.activity.items.size() == 0) {
                Toast.makeText(this.activity, this.activity.getString(R.string.waring_no_selected), Toast.LENGTH_SHORT).show();
        	} else {
                // The dialog is stored on the activity so the listener that confirms it can
                // dismiss it.
                this.activity.dialog = DialogUtils.showConfirmDialog(this.activity, R.string.delete_selected_bookmark, this.activity.deleteSelectedClickListener, false);                
        	}
        } else {
            this.activity.dialog = DialogUtils.showConfirmDialog(this.activity, R.string.clear_all, this.activity.deleteAllClickListener, false);                
        }          
    }

    final BookmarkActivity activity;
}
