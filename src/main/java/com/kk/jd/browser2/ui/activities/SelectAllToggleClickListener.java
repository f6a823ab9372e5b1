/*
 * Switches between selecting every bookmark and clearing the selection, based on the activity's
 * checkable flag, and relabels the button to match.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

final class SelectAllToggleClickListener implements View.OnClickListener {
    SelectAllToggleClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.checkable) {
        	activity.adapter.selectAll();
        	activity.selectAllButton.setText(R.string.cancel);
        	activity.checkable = false;
        } else {
        	activity.adapter.resetCheckedStates();
        	// The selected-id list is emptied along with the checks, so the two stay in step.
        	activity.items.clear();
        	activity.selectAllButton.setText(R.string.select_bookmark_all);
        	activity.checkable = true;
        }
		activity.listView.setAdapter(activity.adapter);
    }

    final BookmarkActivity activity;
}
